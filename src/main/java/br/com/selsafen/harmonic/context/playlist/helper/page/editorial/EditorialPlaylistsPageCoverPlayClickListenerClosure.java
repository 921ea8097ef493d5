/*
 * Around-closure for the cover play click: run() ignores its argument and uses the state from
 * construction, cast as [listener, view, join point], to call the listener's onClick_aroundBody0.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditorialPlaylistsPageCoverPlayClickListenerClosure extends AroundClosure
{
    public EditorialPlaylistsPageCoverPlayClickListenerClosure(Object[] args)
    {
        super(args);
    }
    
    public Object run(Object[] args)
    {
        Object[] state = this.state;
        EditorialPlaylistsPageCoverPlayClickListener.onClick_aroundBody0((EditorialPlaylistsPageCoverPlayClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
