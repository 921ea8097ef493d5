package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the connectivity aspect runs; it calls NavigationDrawerLogoutClickListener.performClick with the
 * stored listener, view and join point.
 */
public class NavigationDrawerLogoutClickListenerClosure extends AroundClosure {
	public NavigationDrawerLogoutClickListenerClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		NavigationDrawerLogoutClickListener.performClick((NavigationDrawerLogoutClickListener) (this.state[0]),
				(View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
