/*
 * An around-closure that keeps listener, view and join point, and on run passes them to
 * PlayingNowClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayingNowClickListenerClosure extends AroundClosure {

    public PlayingNowClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The run parameter is ignored; the constructor's array is what gets used.
        Object[] state = this.state;
        PlayingNowClickListener.onClickBody((PlayingNowClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
