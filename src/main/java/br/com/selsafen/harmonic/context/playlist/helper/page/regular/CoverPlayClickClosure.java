package br.com.selsafen.harmonic.context.playlist.helper.page.regular;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/*
 * Carries the listener, the clicked view and the join point so the around advice
 * can proceed with the original click body.
 */
public class CoverPlayClickClosure extends AroundClosure {

    public CoverPlayClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Entries must stay in the order onClick packs them: listener, view, join point. The args
        // parameter is ignored.
        Object[] state = this.state;
        CoverPlayClickListener.onClickBody((CoverPlayClickListener) state[0],
                (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
