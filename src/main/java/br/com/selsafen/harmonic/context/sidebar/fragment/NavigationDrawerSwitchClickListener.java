/*
 * Handles a click by handing a NavigationDrawerSwitchClickListenerClosure to the
 * AspectOnClickConnectivity advice, whose run calls performClick. performClick has the owning
 * NavigationDrawerFragment toggle its offline state while its ignoreOnCheckedChangedListener flag
 * is raised.
 */
package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NavigationDrawerSwitchClickListener implements android.view.View.OnClickListener {

	/**
	 * Set by initStaticParts in the static block below. Keep that block after this declaration,
	 * since static initializers run in text order.
	 */
	private static JoinPoint.StaticPart onClickStaticPart = null;

	final NavigationDrawerFragment fragment;

	static {
		initStaticParts();
	}

	NavigationDrawerSwitchClickListener(NavigationDrawerFragment fragment) {
		this.fragment = fragment;
	}

	private static void initStaticParts() {
		Factory factory = new Factory("NavigationDrawerFragment.java",
				NavigationDrawerSwitchClickListener.class);
		onClickStaticPart = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick",
						"br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerSwitchClickListener",
						"android.view.View", "v", "", "void"), 102);
	}

	@Override
	public void onClick(View view) {
		try {
			JoinPoint jPoint = Factory.makeJP(onClickStaticPart, this, this, view);
			AspectOnClickConnectivity aspect = AspectOnClickConnectivity.aspectOf();
			Object[] state = {this, view, jPoint};
			aspect.onClickAround(new NavigationDrawerSwitchClickListenerClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	final static void performClick(NavigationDrawerSwitchClickListener listener, View view, JoinPoint jPoint)
	{
		// The flag is true for exactly the span of toggleOffline and false afterwards. If
		// toggleOffline throws, the reset is skipped and the flag stays true.
		listener.fragment.ignoreOnCheckedChangedListener = true;
		listener.fragment.toggleOffline();
		listener.fragment.ignoreOnCheckedChangedListener = false;
	}

	// Rethrows any throwable without having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
