/*
 * Holds the state array from a PositionClickListener click and, when run, casts its three slots
 * back and passes them to PositionClickListener.onClickBody. The args parameter goes unused, and
 * run returns null.
 */
package br.com.selsafen.harmonic.context.home.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PositionClickListenerAjcClosure1 extends AroundClosure {
    public PositionClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PositionClickListener.onClickBody((PositionClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
