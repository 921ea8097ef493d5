/*
 * Holds an open-collection-list click for the connectivity advice; run ignores its argument array
 * and passes the stored listener, view and join point to
 * OpenCollectionListOnClickListener.onClickBody, returning null.
 */
package br.com.selsafen.harmonic.common.validator;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OpenCollectionListOnClickListenerClosure extends AroundClosure {
    public OpenCollectionListOnClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OpenCollectionListOnClickListener.onClickBody((OpenCollectionListOnClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
