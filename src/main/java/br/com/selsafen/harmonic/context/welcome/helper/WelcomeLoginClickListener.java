/*
 * Turns a click into a call to WelcomeViewHelper.login. onClick packs the listener, view and join
 * point into a WelcomeLoginClickListenerClosure for AspectOnClickConnectivity, and the closure's
 * run calls onClickAroundBody.
 */
package br.com.selsafen.harmonic.context.welcome.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class WelcomeLoginClickListener implements View.OnClickListener {
	final WelcomeViewHelper viewHelper;
	/**
	 * Assigned by preClinit in the static block below. The block must follow this declaration,
	 * because static initializers run in text order and the = null would otherwise reset it.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	static {
		preClinit();
	}

	WelcomeLoginClickListener(WelcomeViewHelper viewHelper) {
		this.viewHelper = viewHelper;
	}

	private static void preClinit() {
		Factory factory = new Factory("WelcomeViewHelper.java", WelcomeLoginClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
				"br.com.selsafen.harmonic.context.welcome.helper.WelcomeLoginClickListener", "android.view.View", "v", "", "void"), 69);
	}

	// The click is routed through the connectivity aspect before the login runs.
	@Override
	public void onClick(View view) {
		JoinPoint point;
		WelcomeLoginClickListenerClosure closure;
		try {
			point = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
			closure = new WelcomeLoginClickListenerClosure(new Object[] { this, view, point });
			connectivity.onClickAround(closure.linkClosureAndJoinPoint(69648));
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	static final void onClickAroundBody(WelcomeLoginClickListener listener, View view, JoinPoint joinPoint) {
		listener.viewHelper.login();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		// The cast to T is erased, so no runtime check happens and the original throwable, checked
		// or not, leaves onClick as is.
		throw (T) th;
	}
}
