/*
 * Keeps a click's listener, view and join point and, when the connectivity aspect runs it, hands
 * them to ButtonPlaylistPageClickListener.onClick_aroundBody0; run ignores its own argument array.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ButtonPlaylistPageClickListenerClosure extends AroundClosure {
    public ButtonPlaylistPageClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object listener = this.state[0];
        ButtonPlaylistPageClickListener.onClick_aroundBody0((ButtonPlaylistPageClickListener) listener, (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
