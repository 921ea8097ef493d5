/*
 * Holds the listener, view and join point that FavoriteClickListener.onClick captures, for the
 * aspect to run later through run.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoriteClickClosure extends AroundClosure {
    public FavoriteClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Casts each slot back in the order onClick built it and returns null.
        FavoriteClickListener.onClick_aroundBody0((FavoriteClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
