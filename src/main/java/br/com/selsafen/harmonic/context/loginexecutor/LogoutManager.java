/*
 * Signs the user out. A LogoutExecutor command runs when the user is online and the device is
 * connected. Otherwise the DefaultLogoutProcessor is told to handle an offline logout directly.
 * Both constructors share one setup, which passes the optional listener to the processor.
 */
package br.com.selsafen.harmonic.context.loginexecutor;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.loginexecutor.executor.LogoutExecutor;
import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.harmonic.context.loginexecutor.processor.DefaultLogoutProcessor;

public class LogoutManager {
	
	private LogoutExecutor executor;
	private DefaultLogoutProcessor logoutProcessor;
	private Context context;
	
	public LogoutManager(FragmentActivity fragmentActivity) {
		constructor(fragmentActivity, null);
	}
	
	public LogoutManager(FragmentActivity fragmentActivity, IAuthenticationExecution logoutListener) {
		constructor(fragmentActivity, logoutListener);
	}
	
	private void constructor(FragmentActivity fragmentActivity, IAuthenticationExecution logoutListener) {
		this.context = AndroidAdapter.getContext();
		
		 if (logoutListener != null) { 
			 logoutProcessor = new DefaultLogoutProcessor(fragmentActivity, logoutListener);
		} else {
			logoutProcessor = new DefaultLogoutProcessor(fragmentActivity);
		}
		
		// The executor reports command results to the same processor that handles the offline
		// case, so both paths end in one place.
		executor = new LogoutExecutor(logoutProcessor);
	}
	
	public void logout() {
		// Both conditions must hold. For example, a user marked offline on a connected device
		// still takes the offline path, and no logout command is sent.
		if (UserTools.isUserOnline(context) && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {
			executor.doLogout();
		} else {
			logoutProcessor.offline();
		}
	}
}
