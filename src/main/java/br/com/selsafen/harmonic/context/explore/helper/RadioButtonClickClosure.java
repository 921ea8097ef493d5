/*
 * Carries the radio click's listener, view and join point in its state array; when the aspect's
 * advice proceeds, run passes them to RadioButtonClickListener.onClick_aroundBody0, ignores args
 * and returns null.
 */
package br.com.selsafen.harmonic.context.explore.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RadioButtonClickClosure extends AroundClosure {
    public RadioButtonClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        RadioButtonClickListener.onClick_aroundBody0((RadioButtonClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
