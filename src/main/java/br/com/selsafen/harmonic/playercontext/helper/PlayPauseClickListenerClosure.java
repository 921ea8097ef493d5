/*
 * An around-closure that keeps listener, view and join point, and on run passes them to
 * PlayPauseClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayPauseClickListenerClosure extends AroundClosure {

    public PlayPauseClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run parameter is ignored, and the stored state is used in its place.
        Object[] state = this.state;
        PlayPauseClickListener.onClickBody((PlayPauseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
