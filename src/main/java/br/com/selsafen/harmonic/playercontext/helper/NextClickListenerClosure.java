/*
 * An around-closure that stores listener, view and join point, and on run passes them to
 * NextClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class NextClickListenerClosure extends AroundClosure {

    public NextClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run parameter is ignored; the values come from the constructor's array.
        Object[] state = this.state;
        NextClickListener.onClickBody((NextClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
