package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignUpWelcomeViewHelperOnClickClosure extends AroundClosure {

	/**
	 * Instantiates a new sign up welcome view helper on click closure.
	 * 
	 * @param args
	 *            the args
	 */
	public SignUpWelcomeViewHelperOnClickClosure(final Object[] args) {
		super(args);
	}

	/** {@inheritDoc} */
	@Override
	public Object run(final Object[] args) {
		// state holds the listener, the view and the join point, in the order onClick builds its
		// args array.
		final Object[] state = this.state;
		SignUpWelcomeViewHelperOnClickListener.onClickAroundBody((SignUpWelcomeViewHelperOnClickListener) state[0], (View) state[1], (JoinPoint) state[2]);

		// onClick is void, so nothing is returned.
		return null;
	}
}
