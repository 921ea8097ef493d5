/*
 * Runs the radio button's click body for the AspectJ around advice. It unpacks the listener, the
 * clicked view and the join point in the order that RadioButtonListener.onClick stores them.
 */
package br.com.selsafen.harmonic.playercontext.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RadioButtonClosure extends AroundClosure {
    public RadioButtonClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RadioButtonListener.onClickAroundBody(
                (RadioButtonListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
