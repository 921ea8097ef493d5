/*
 * Runs login commands and sends their results back through the processor chain. doLogin builds a
 * LoginCommand from the database manager, this executor as repository listener and the
 * credentials, then runs it through a command proxy. doLoginOauth first obtains a Facebook session
 * and then runs a LoginOAuthCommand with that session's access token. Results arrive at the
 * inherited repository callbacks, which pass them to a LoginRepositoryProcessor wrapping the
 * DefaultLoginProcessor. Errors while creating or starting a command show a message only while the
 * activity is running.
 */
package br.com.selsafen.harmonic.context.loginexecutor.executor;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.bo.user.authentication.command.LoginCommand;
import br.com.selsafen.business.bo.user.authentication.command.LoginOAuthCommand;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.facebook.FacebookLoginHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.loginexecutor.processor.DefaultLoginProcessor;
import br.com.selsafen.harmonic.context.loginexecutor.repository.LoginRepositoryProcessor;
import br.com.selsafen.infra.patterns.factory.CommandFactory;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.parameters.CommandCreatorParams;
import br.com.selsafen.infra.patterns.proxy.CommandProxy;
import br.com.selsafen.infra.util.Validator;

import com.facebook.Session;
import com.facebook.SessionState;

public class LoginExecutor extends AbstractExecutor {

	private FacebookLoginHelper facebookHelper;
	private FragmentActivity fragmentActivity;

	public LoginExecutor(FragmentActivity fragmentActivity, DefaultLoginProcessor loginProcessor) {

		Validator.notNull(fragmentActivity, "fragmentActivity");
		Validator.notNull(loginProcessor, "loginProcessor");

		this.fragmentActivity = fragmentActivity;
		// authListener must be set before init, because init passes it to the
		// LoginRepositoryProcessor. Swapping these lines would wrap a null listener.
		this.authListener = loginProcessor;
		this.init();
	}

	@Override
	protected void init() {
		super.init();
		super.processorRepositoryList.add(new LoginRepositoryProcessor(super.authListener));
	}

	public void doLogin(final String usuario, final String senha) {

		// Values and types are given as parallel lists, one type per constructor argument, so this
		// executor is passed as the command's IRepositoryListener.
		CommandCreatorParams<LoginCommand, Void> loginCreator = new CommandCreatorParams.Builder<LoginCommand, Void>()
				.commandClass(LoginCommand.class)
				.commandConstructorParameters(DatabaseManager.getInstance(), this, usuario, senha)
				.commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class, String.class, String.class)
				.build();

		CommandProxy<LoginCommand, Void> login;
		try {
			login = CommandFactory.createCommandProxy(loginCreator);

			login.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			// Exceptions caught here are shown to the user but never reach authListener, so the
			// processor receives no fail callback for them.
			if (ActivityUtil.isActivityRunning(fragmentActivity)) {
				new ErrorManager().showDefaultErrorMessage(fragmentActivity, e);
			}
		}
	}

	public void doLoginOauth() {

		// Connectivity is checked again because this method is public. When offline, an info
		// dialog is shown and no listener callback fires.
		if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {

			FeedbackMessageDialogTools.showFeedbackMessage(
					fragmentActivity.getSupportFragmentManager(),
					AndroidAdapter.getContext().getString(R.string.login_no_connection), 
					null, 
					DialogTypeEnum.INFO);

		} else {

			FacebookLoginHelper.SessionListener sessionListener = new FacebookLoginHelper.SessionListener() {

				@Override
				public void onRetrieve(Session session) {
					((DefaultLoginProcessor) authListener).setLastSession(session);
					oAuthCommand(session);
				}

				@Override
				public void onError(SessionState sessionState, Exception e) {
					// Facebook session errors go straight to the processor's fail and bypass the
					// command chain.
					authListener.fail(e);
				}
			};

			// Each call creates a new helper that replaces the one held in the field.
			facebookHelper = new FacebookLoginHelper(fragmentActivity, sessionListener);
			facebookHelper.login();
		}
	}

	private void oAuthCommand(Session session) {
		// The session's access token and the FACEBOOK type are passed in the same order as the
		// type list that follows them.
		CommandCreatorParams<LoginOAuthCommand, Void> oauthCreator = new CommandCreatorParams.Builder<LoginOAuthCommand, Void>()
				.commandClass(LoginOAuthCommand.class)
				.commandConstructorParameters(DatabaseManager.getInstance(), this, session.getAccessToken(), OAuthType.FACEBOOK)
				.commandConstructorParameterTypes(DatabaseManager.class, IRepositoryListener.class, String.class, OAuthType.class)
				.build();

		CommandProxy<LoginOAuthCommand, Void> cmdOauth;
		try {
			cmdOauth = CommandFactory.createCommandProxy(oauthCreator);
			cmdOauth.execute(AndroidAdapter.getContext());
		} catch (Exception e) {
			if (ActivityUtil.isActivityRunning(fragmentActivity)) {
				new ErrorManager().showDefaultErrorMessage(fragmentActivity, e);
			}
		}
	}
}
