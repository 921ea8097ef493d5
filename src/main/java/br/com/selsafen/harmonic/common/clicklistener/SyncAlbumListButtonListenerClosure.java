/*
 * Holds a sync-album-list click for the connectivity advice. run ignores the array it is given and
 * reads the listener, view and join point stored at construction, in that order, then calls
 * SyncAlbumListButtonListener.onClick_aroundBody0 and returns null.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SyncAlbumListButtonListenerClosure extends AroundClosure {

    public  SyncAlbumListButtonListenerClosure(Object[] args){ super(args) ; }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object listener = state[0];
        View v = (View) state[1];
        JoinPoint thisJoinPoint = (JoinPoint) state[2];
        SyncAlbumListButtonListener.onClick_aroundBody0((SyncAlbumListButtonListener) listener, v, thisJoinPoint);
        return null;

    }
}
