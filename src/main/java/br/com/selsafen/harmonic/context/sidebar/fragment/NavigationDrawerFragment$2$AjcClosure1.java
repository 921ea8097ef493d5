package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure the connectivity aspect runs; it calls NavigationDrawerFragment$2.performClick with the
 * stored listener, view and join point.
 */
public class NavigationDrawerFragment$2$AjcClosure1 extends AroundClosure {
	public NavigationDrawerFragment$2$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		NavigationDrawerFragment$2.performClick((NavigationDrawerFragment$2) (this.state[0]),
				(View) this.state[1], (JoinPoint) this.state[2]);
		return null;
	}
}
