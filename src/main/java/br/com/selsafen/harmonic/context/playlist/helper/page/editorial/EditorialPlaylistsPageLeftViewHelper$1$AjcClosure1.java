package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Unpacks the state array built in onClick; the order listener, view, join point must match it.
 * The args parameter is not read.
 */
public class EditorialPlaylistsPageLeftViewHelper$1$AjcClosure1 extends AroundClosure
{
    public EditorialPlaylistsPageLeftViewHelper$1$AjcClosure1(Object[] args)
    {
        super(args);
    }
    
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        EditorialPlaylistsPageLeftViewHelper$1.onClick_aroundBody0((EditorialPlaylistsPageLeftViewHelper$1)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
