/*
 * Stores the arguments that AddPlaylistClickListener.onClick captures, so that the connectivity
 * aspect can later run the real click body through run.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddPlaylistClickClosure extends AroundClosure {
    public AddPlaylistClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array holds the listener, the view and the join point, in the order onClick
        // built it; the args parameter is ignored.
        AddPlaylistClickListener.onClick_aroundBody0((AddPlaylistClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
