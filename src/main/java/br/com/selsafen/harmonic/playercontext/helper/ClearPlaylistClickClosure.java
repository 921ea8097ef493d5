/*
 * Stores what ClearPlaylistClickListener.onClick captures, so that the aspect's around advice can
 * run the clear-playlist body through run.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClearPlaylistClickClosure extends AroundClosure {
    public ClearPlaylistClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots, in order, are listener, view and join point; run always returns null.
        ClearPlaylistClickListener.onClick_aroundBody0((ClearPlaylistClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
