package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditorialPlaylistsPageCoverViewHelper$1$AjcClosure1 extends AroundClosure
{
    public EditorialPlaylistsPageCoverViewHelper$1$AjcClosure1(Object[] args)
    {
        super(args);
    }
    
    /**
     * Unpacks the state array built in onClick; the order listener, view, join point must match
     * it. The args parameter is not read.
     */
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        EditorialPlaylistsPageCoverViewHelper$1.onClick_aroundBody0((EditorialPlaylistsPageCoverViewHelper$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
