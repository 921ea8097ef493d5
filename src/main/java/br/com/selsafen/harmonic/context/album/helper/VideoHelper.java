/*
 * Builds and runs a command that fetches an album's medias through
 * FavoriteGetMediasByAlbumUidUserUidCommand. buildParams packs the album uid and the repository
 * listener into creation parameters. callCommand turns those parameters into a command proxy and
 * executes it with the application context, so results can arrive only through the listener given
 * to buildParams.
 */
package br.com.selsafen.harmonic.context.album.helper;

import br.com.selsafen.business.base.wrapper.IncomingParametersWrapper;
import br.com.selsafen.business.entities.favorite.command.FavoriteGetMediasByAlbumUidUserUidCommand;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class VideoHelper {

	protected static CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> buildParams(
			IRepositoryListener<ReturnModel> repositoryListener, String albumUid) {

		// The uid travels as the wrapped value, with 0 and 99999 as the two numeric arguments.
		IncomingParameters<String> incomingParameters = IncomingParametersWrapper.wrapIncomingParameters(albumUid,
				0, 99999);

		// The listener is the only constructor argument, and its declared type is given as the
		// IRepositoryListener interface rather than the listener's concrete class.
		CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> params = new CommandCreatorParams.Builder<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>>()
				.commandClass(FavoriteGetMediasByAlbumUidUserUidCommand.class)
				.commandConstructorParameters(repositoryListener)
				.commandConstructorParameterTypes(IRepositoryListener.class)
				.commandExecutionIncomingParameters(incomingParameters).build();

		return params;

	}

	protected static void callCommand(
			CommandCreatorParams<FavoriteGetMediasByAlbumUidUserUidCommand, IncomingParameters<String>> params) {
		try {
			CommandProxy commandProxy = CommandFactory.createCommandProxy(params);
			commandProxy.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			ErrorManager.logError(VideoHelper.class.getSimpleName(), "commandExecutor() buscar video para reproduzir",
					e);
		}

	}

}
