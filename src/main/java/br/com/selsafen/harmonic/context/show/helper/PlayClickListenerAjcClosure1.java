/*
 * Carries the onClick call through the aspect and back into PlayClickListener.onClickAroundBody0.
 * It reads listener, view and join point from state indexes 0 to 2, the order in which onClick
 * stored them.
 */
package br.com.selsafen.harmonic.context.show.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayClickListenerAjcClosure1 extends AroundClosure {
    public PlayClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        PlayClickListener.onClickAroundBody0((PlayClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        // The call is void, so run has nothing to hand back to the advice except null.
        return null;
    }
}
