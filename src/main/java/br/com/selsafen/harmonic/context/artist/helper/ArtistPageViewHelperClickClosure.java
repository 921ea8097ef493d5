/*
 * Around-advice closure for ArtistPageViewHelper clicks: run ignores its own arguments and calls
 * onClickBody with the helper, view and join point captured at construction, in that order.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ArtistPageViewHelperClickClosure extends AroundClosure {
    public ArtistPageViewHelperClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ArtistPageViewHelper.onClickBody((ArtistPageViewHelper) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
