/*
 * Around-advice closure for the play-all click: run ignores its args, reads the listener, view and
 * join point from state in the order PlayAllClickListener stored them, calls handleClick and
 * returns null.
 */
package br.com.selsafen.harmonic.context.collection.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayAllOnClickClosure
        extends AroundClosure {
    public PlayAllOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayAllClickListener listener = (PlayAllClickListener) state[0];
        View view = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        PlayAllClickListener.handleClick(listener, view, joinPoint);
        return null;
    }
}
