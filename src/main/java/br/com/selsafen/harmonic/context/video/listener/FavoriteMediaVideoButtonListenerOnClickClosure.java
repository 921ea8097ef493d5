/*
 * Around closure for favorite button clicks. run reads the listener, view and join point, in that
 * index order, from the state array built in FavoriteMediaVideoButtonListener.onClick, calls
 * onClickBody, and returns null.
 */
package br.com.selsafen.harmonic.context.video.listener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoriteMediaVideoButtonListenerOnClickClosure extends AroundClosure{

    public FavoriteMediaVideoButtonListenerOnClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = ((Object[])this.state);
        FavoriteMediaVideoButtonListener.onClickBody((FavoriteMediaVideoButtonListener)state[(0)], ((View) state[(1)]), ((JoinPoint) state[(2)]));
        return null;
    }
}
