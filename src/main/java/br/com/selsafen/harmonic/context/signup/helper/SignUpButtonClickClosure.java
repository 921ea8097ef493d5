/*
 * Carries the listener, clicked view and join point into AspectJ around advice; run casts them
 * back out of state, in the order SignUpButtonClickListener.onClick stores them, and runs the
 * sign-up click body.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignUpButtonClickClosure extends AroundClosure {
    public SignUpButtonClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SignUpButtonClickListener.onClick_aroundBody0((SignUpButtonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
