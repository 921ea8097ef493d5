/*
 * Around-closure for the editorial media item click: run() reads the six state entries set at
 * construction, unboxes position and id with Conversions, and calls the listener's
 * onItemClick_aroundBody0.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class EditorialPlaylistsPageMediaItemClickListenerClosure extends AroundClosure {
    public EditorialPlaylistsPageMediaItemClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index order must match the array built in onItemClick; a different order fails on these
        // casts.
        EditorialPlaylistsPageMediaItemClickListener.onItemClick_aroundBody0((EditorialPlaylistsPageMediaItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
