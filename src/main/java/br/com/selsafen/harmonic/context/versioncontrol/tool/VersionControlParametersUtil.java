/*
 * Builds CommandCreatorParams descriptors that CommandFactory.createCommandProxy turns into
 * command proxies for four version-control commands. Each descriptor names the command class and
 * gives one constructor argument, the repository listener, declared with type IRepositoryListener.
 * Three of them also carry the install key as the execution input. The methods keep no state, so
 * they can be called in any order.
 */
package br.com.selsafen.harmonic.context.versioncontrol.tool;

import br.com.selsafen.business.bo.versioncontrol.command.GetConfigurationsCommand;
import br.com.selsafen.business.bo.versioncontrol.command.GetVersionCommand;
import br.com.selsafen.business.bo.versioncontrol.command.RetrieveInstallKeyCommand;
import br.com.selsafen.business.bo.versioncontrol.command.UpdateInstallKeyCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;

public class VersionControlParametersUtil {
	
	/**
	 * VersionControlTool uses this when an install key is already stored; the key goes in as the
	 * execution input, not as a constructor argument.
	 */
	public static CommandCreatorParams<GetVersionCommand, String> buildGetVersionCommandParams(IRepositoryListener<?> repositoryListener, String installKey) {
		return new CommandCreatorParams.Builder<GetVersionCommand, String>()
				.commandClass(GetVersionCommand.class)
				.commandConstructorParameters(repositoryListener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(installKey)
				.build();
	}

	/**
	 * No execution input is set, matching the Void type; VersionControlTool uses this instead of
	 * the version query when the stored install key is null.
	 */
	public static CommandCreatorParams<RetrieveInstallKeyCommand, Void> buildRetrieveInstallKeyCommandParams(IRepositoryListener<?> repositoryListener) {
		return new CommandCreatorParams.Builder<RetrieveInstallKeyCommand, Void>()
				.commandClass(RetrieveInstallKeyCommand.class)
				.commandConstructorParameters(repositoryListener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.build();
	}

	/**
	 * Same shape as the version query: the listener is the only constructor argument and the
	 * install key is the execution input.
	 */
	public static CommandCreatorParams<GetConfigurationsCommand, String> buildGetConfigurationsCommandParams(IRepositoryListener<?> repositoryListener, String installKey) {
		return new CommandCreatorParams.Builder<GetConfigurationsCommand, String>()
					.commandClass(GetConfigurationsCommand.class)
					.commandConstructorParameters(repositoryListener)
					.commandConstructorParameterTypes(IRepositoryListener.class)
					.commandExecutionIncomingParameters(installKey)
					.build();
	}

	/**
	 * The install key given here is the execution input of the update command, built the same way
	 * as the other keyed commands.
	 */
	public static CommandCreatorParams<UpdateInstallKeyCommand, String> buildUpdateInstallKeyCommandParams(IRepositoryListener<?> repositoryListener, String installKey) {
		return new CommandCreatorParams.Builder<UpdateInstallKeyCommand, String>()
				.commandClass(UpdateInstallKeyCommand.class)
				.commandConstructorParameters(repositoryListener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(installKey)
				.build();
	}
}
