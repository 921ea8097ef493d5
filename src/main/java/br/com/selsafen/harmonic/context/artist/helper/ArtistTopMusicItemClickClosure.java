/*
 * Wraps the arguments of one list-item click so the connectivity around-advice can proceed into
 * the real handling: run unpacks the stored state and calls
 * ArtistTopMusicItemClickListener.onItemClickBody.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ArtistTopMusicItemClickClosure extends AroundClosure {

    public ArtistTopMusicItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slots are read as listener, adapter, view, boxed position, boxed id and join point,
        // which must match the array built in onItemClick.
        ArtistTopMusicItemClickListener.onItemClickBody((ArtistTopMusicItemClickListener) state[0],
                (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]),
                Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
