/*
 * Hands the stored listener, view and join point, read from slots 0, 1 and 2, to
 * CreatePlaylistsVisibilityButtonsClickListener.onClick_aroundBody0 whenever the connectivity
 * aspect runs it; the argument array given to run is not used.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CreatePlaylistsVisibilityButtonsClickListenerClosure extends AroundClosure {
    public CreatePlaylistsVisibilityButtonsClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object listener = this.state[0];
        CreatePlaylistsVisibilityButtonsClickListener.onClick_aroundBody0((CreatePlaylistsVisibilityButtonsClickListener) listener, (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
