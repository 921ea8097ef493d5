/*
 * Carries a click on the open-list button into the connectivity aspect's around advice. run
 * unpacks the listener, view and join point in the order OpenListClickListener.onClick stored
 * them, then calls handleClick.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure class for the on click around advice.
 */
public class OpenListClickClosure extends AroundClosure {

    public OpenListClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        OpenListClickListener.handleClick((OpenListClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
