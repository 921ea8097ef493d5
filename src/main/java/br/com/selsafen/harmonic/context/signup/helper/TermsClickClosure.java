/*
 * Carries the terms listener, clicked view and join point into AspectJ around advice; run casts
 * them back out of state and runs the terms click body.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TermsClickClosure extends AroundClosure {
    public TermsClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TermsClickListener.onClick_aroundBody0((TermsClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
