/*
 * Holds a share-playlist click for the connectivity advice. run ignores the array it is given and
 * reads the listener, view and join point stored at construction, in that order, then calls
 * SharePlaylistButtonListener.onClick_aroundBody0 and returns null.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SharePlaylistButtonListenerClosure extends AroundClosure {

    public  SharePlaylistButtonListenerClosure(Object[] args){ super(args) ; }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object listener = state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        SharePlaylistButtonListener.onClick_aroundBody0((SharePlaylistButtonListener) listener, v, thisJoinPoint);
        return null;

    }
}
