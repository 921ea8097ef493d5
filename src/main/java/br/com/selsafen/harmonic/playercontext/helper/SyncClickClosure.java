/*
 * Stores what SyncClickListener.onClick captures, so that the connectivity aspect can run the sync
 * body later through run.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SyncClickClosure extends AroundClosure {
    public SyncClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are read in the order listener, view, join point, and run returns null.
        SyncClickListener.onClick_aroundBody0((SyncClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
