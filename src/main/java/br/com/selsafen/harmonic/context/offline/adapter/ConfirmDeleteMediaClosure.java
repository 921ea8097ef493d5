/*
 * Holds one intercepted confirm-delete click as an AspectJ around closure, so the connectivity
 * advice can later run the real click body with the captured state.
 */
package br.com.selsafen.harmonic.context.offline.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConfirmDeleteMediaClosure extends AroundClosure {
    public ConfirmDeleteMediaClosure(Object[] _args) {
        super(_args);
    }
    @Override
    public Object run(Object[] _argsArray) {
        Object[] state = (Object[])this.state;
        // The state order must match the array built in ConfirmDeleteMediaListener.onClick:
        // listener, then view, then join point.
        ConfirmDeleteMediaListener.onClickAroundBody((ConfirmDeleteMediaListener)state[0], (View)state[1],(JoinPoint)state[2]);
        return null;
    }
}
