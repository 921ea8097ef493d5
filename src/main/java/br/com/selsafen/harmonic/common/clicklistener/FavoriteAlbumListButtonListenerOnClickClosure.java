/*
 * AspectJ around closure carrying the list listener, the clicked view and the join point. When the
 * connectivity aspect proceeds, run unpacks them by index and calls
 * FavoriteAlbumListButtonListener.onClickBody.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FavoriteAlbumListButtonListenerOnClickClosure extends AroundClosure {

    public FavoriteAlbumListButtonListenerOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] parameters) {
        Object[] state = this.state;
        FavoriteAlbumListButtonListener.onClickBody((FavoriteAlbumListButtonListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
