/*
 * Handles a click by handing a NavigationDrawerLogoutClickListenerClosure to the
 * AspectOnClickConnectivity advice; the closure's run calls performClick. performClick toggles the
 * drawer of the fragment's activity and shows a progress dialog with the aguarde string. It then
 * starts a logout through a new LogoutManager.
 */
package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.loginexecutor.LogoutManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationDrawerLogoutClickListener implements android.view.View.OnClickListener {

	/**
	 * Filled by initStaticParts from the static block, which must stay below this declaration or
	 * the = null would reset it.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final NavigationDrawerFragment fragment;

	static {
		initStaticParts();
	}

	NavigationDrawerLogoutClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("NavigationDrawerFragment.java",
				NavigationDrawerLogoutClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerLogoutClickListener",
						"android.view.View", "v", "", "void"), 163);
	}

	@Override
	public void onClick(View view) {
		// Any throwable from building the join point, from the aspect or from performClick is
		// rethrown unchanged by sneakyThrow.
		try {
			JoinPoint jPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
			Object[] state = {this, view, jPoint};
			aspect.onClickAround(new NavigationDrawerLogoutClickListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	final static void performClick(NavigationDrawerLogoutClickListener listener, View view, JoinPoint jPoint)
	{
		listener.fragment.activity.toggleDrawer();
		// The dialog is shown before logout() is called, so it is already up while the logout
		// runs; nothing here dismisses it.
		ProgressDialogManager.getInstance().showDialog(listener.fragment.activity,
				listener.fragment.getString(R.string.aguarde));
		LogoutManager logoutManager = new LogoutManager(listener.fragment.activity);
		logoutManager.logout();	
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
