/*
 * Holds one click's listener, view and join point so that the connectivity aspect's around advice
 * can run the listener's original click body when it proceeds.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around closure that runs the original click body of {@link CommonEditorialPlaylistItemClickListener}.
 */
public class CommonEditorialPlaylistItemClickListenerClosure extends AroundClosure {

    /**
     * The args array must hold the listener, the view and the join point in that order, because
     * run reads them back by index and casts each one.
     */
    public CommonEditorialPlaylistItemClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonEditorialPlaylistItemClickListener.onClickBody(
                (CommonEditorialPlaylistItemClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
