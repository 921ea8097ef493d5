/*
 * Decides how to sign the user in: with an explicit email and password, or automatically from
 * stored credentials. The automatic path uses mail/password login, Facebook OAuth, or an offline
 * login when the network can't be used. Both constructors share one setup. It reads the stored
 * credentials once and wires a DefaultLoginProcessor into a LoginExecutor, so command results,
 * offline success and failures all reach the same processor and its optional listener.
 */
package br.com.selsafen.harmonic.context.loginexecutor;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.exception.ExpiredLoginOfflineException;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserCredentialsDTO;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.loginexecutor.executor.LoginExecutor;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.loginexecutor.processor.DefaultLoginProcessor;
import br.com.selsafen.infra.util.Validator;

public class LoginManager {
	
	private LoginExecutor executor;
	private DefaultLoginProcessor loginProcessor;
	private Context context;
	/**
	 * This is read once at construction, so doLoginGvt uses these values even if the stored
	 * credentials change later.
	 */
	private UserCredentialsDTO userCredentials;
	
	public LoginManager(FragmentActivity fragmentActivity) {
		constructor(fragmentActivity, null);
	}
	
	public LoginManager(FragmentActivity fragmentActivity, IAuthenticationExecution loginListener) {
		constructor(fragmentActivity, loginListener);
	}
	
	private void constructor(FragmentActivity fragmentActivity, IAuthenticationExecution loginListener) {
		this.context = AndroidAdapter.getContext();
		this.userCredentials = UserTools.getCredentials(context);
		
		 if (loginListener != null) { 
			 loginProcessor = new DefaultLoginProcessor(fragmentActivity, loginListener);
		} else {
			loginProcessor = new DefaultLoginProcessor(fragmentActivity);
		}
		
		executor = new LoginExecutor(fragmentActivity, loginProcessor);
	}
	
	public void login() {
		// Without stored credentials this does nothing, and no processor callback fires.
		if (UserTools.hasCredentials(context))
			resolveAutoLogin();
	}
	
	public void login(String email, String password) {
		Validator.notNull(email, "email");
		Validator.notNull(password, "password");
		
		executor.doLogin(email, password);
	}
	
	private void resolveAutoLogin() {
		// Gvt credentials win when both kinds are stored. If neither is stored, auto-login ends
		// silently.
		if (UserTools.hasGvtCredentials(context))
			doLoginGvt();
		else if (UserTools.hasFacebookCredentials(context))
			doLoginFacebook();
	}
	
	private void doLoginGvt()  {
		// The network login runs only when the device is connected and the user is either marked
		// online or not allowed offline use. For example, connected, marked offline and offline
		// allowed goes to doLoginOffline. Connected, marked offline and offline not allowed still
		// logs in over the network.
		if (ConnectivityUtil.isConnected(context) && (UserTools.isUserOnline(context)|| !UserTools.userOfflineAllowed(context)))
			executor.doLogin(userCredentials.getMail(), userCredentials.getPassword());
		else 
			doLoginOffline();
	}
	
	public void doLoginFacebook()  {
		// This is public and does not check for stored credentials, so callers can start a
		// Facebook login directly.
		if (ConnectivityUtil.isConnected(AndroidAdapter.getContext()))
			executor.doLoginOauth();
		else 
			doLoginOffline();
	}
	
	private void doLoginOffline() {
		// The offline login is recorded before the allowance check, so it is saved even when the
		// processor then receives an ExpiredLoginOfflineException.
		UserTools.saveLastLoginOffline(context);
		
		if (UserTools.userOfflineAllowed(context) )
			loginProcessor.offline();
		else
			loginProcessor.fail(new ExpiredLoginOfflineException());
	}
}
