/*
 * An around-closure that keeps listener, view and join point, and on run passes them to
 * ShuffleClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShuffleClickListenerClosure extends AroundClosure {

    public ShuffleClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run parameter is ignored, and the stored state array is used instead.
        Object[] state = this.state;
        ShuffleClickListener.onClickBody((ShuffleClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
