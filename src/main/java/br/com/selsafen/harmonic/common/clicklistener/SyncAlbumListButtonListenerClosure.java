package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SyncAlbumListButtonListenerClosure extends AroundClosure {

    public  SyncAlbumListButtonListenerClosure(Object[] args){ super(args) ; }

    @Override
    public Object run(Object[] args) {
        Object[] _AJC_STATE = this.state;
        Object _AJC_THIS_ = _AJC_STATE[0];
        View v = (View) _AJC_STATE[1];
        // The indices must match the array built in onClick: 0 is the listener, 1 the view, 2 the
        // join point.
        JoinPoint thisJoinPoint = (JoinPoint) _AJC_STATE[2];
        SyncAlbumListButtonListener.onClick_aroundBody0((SyncAlbumListButtonListener) _AJC_THIS_, v, thisJoinPoint);
        return null;

    }
}
