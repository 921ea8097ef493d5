/*
 * Runs the logout command and sends its result through a LogoutRepositoryProcessor that wraps the
 * given listener. The constructor rejects a null listener and then sets up the processor list.
 * doLogout creates a LogoutCommand whose only constructor argument is this executor, so the
 * command reports back through the inherited repository callbacks.
 */
package br.com.selsafen.harmonic.context.loginexecutor.executor;

import br.com.selsafen.business.bo.user.authentication.command.LogoutCommand;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.loginexecutor.repository.LogoutRepositoryProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;

public class LogoutExecutor extends AbstractExecutor {
	
	public LogoutExecutor(IAuthenticationExecution logoutListener) {
		if (logoutListener == null)
			throw new IllegalArgumentException("logoutListener is null");
		
		// The listener must be set before init, because init wraps it in the
		// LogoutRepositoryProcessor.
		super.authListener = logoutListener;
		this.init();
	}

	@Override
	protected void init() {
		super.init();
		super.processorRepositoryList.add(new LogoutRepositoryProcessor(super.authListener));
	}

	public void doLogout() {

			CommandCreatorParams<LogoutCommand, Void> logoutCreator = new CommandCreatorParams.Builder<LogoutCommand, Void>()
					.commandClass(LogoutCommand.class)
					.commandConstructorParameters(this)
					.commandConstructorParameterTypes(IRepositoryListener.class)
					.build();
			
			CommandProxy<LogoutCommand, Void> cmdLogout;
			
			try {
				cmdLogout = CommandFactory.createCommandProxy(logoutCreator);
				cmdLogout.execute(AndroidAdapter.getContext());
			} catch(Exception e) {
				// Failures to create or start the command are only logged, tagged with the class
				// name and doLogout. The listener is not notified and no message is shown, unlike
				// in LoginExecutor.
				ErrorManager.logError(getClass().getSimpleName(), 
						new StringBuilder(getClass().getSimpleName()).append(" doLogout").toString(),  e);
			}
	}
}
