/*
 * Passes the stored listener, view and join point to WelcomeLoginClickListener.onClickAroundBody
 * when the connectivity aspect runs this closure, then returns null.
 */
package br.com.selsafen.harmonic.context.welcome.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WelcomeLoginClickListenerClosure extends AroundClosure {
	public WelcomeLoginClickListenerClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		WelcomeLoginClickListener.onClickAroundBody((WelcomeLoginClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
