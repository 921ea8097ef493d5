/*
 * An around-closure that stores listener, view and join point, and on run passes them to
 * PreviousClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PreviousClickListenerClosure extends AroundClosure {

    public PreviousClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run parameter is ignored, and the stored array is read instead.
        Object[] state = this.state;
        PreviousClickListener.onClickBody((PreviousClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
