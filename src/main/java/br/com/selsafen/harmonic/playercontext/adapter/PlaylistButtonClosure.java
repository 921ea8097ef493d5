/*
 * Runs the playlist button's click body for the AspectJ around advice. It unpacks the listener,
 * the clicked view and the join point in the order that PlaylistButtonListener.onClick stores
 * them.
 */
package br.com.selsafen.harmonic.playercontext.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlaylistButtonClosure extends AroundClosure {
    public PlaylistButtonClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PlaylistButtonListener.onClickAroundBody(
                (PlaylistButtonListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
