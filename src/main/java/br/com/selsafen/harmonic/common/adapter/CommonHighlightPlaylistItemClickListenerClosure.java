/*
 * Bundles a highlight-playlist click for the connectivity advice: the listener, the clicked view
 * and the join point sit in the closure's state, and run hands them to the listener's onClickBody.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonHighlightPlaylistItemClickListenerClosure extends AroundClosure {

    public CommonHighlightPlaylistItemClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CommonHighlightPlaylistItemClickListener.onClickBody(
                (CommonHighlightPlaylistItemClickListener) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
