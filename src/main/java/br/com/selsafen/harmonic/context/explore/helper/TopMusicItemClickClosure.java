/*
 * Carries a top musics click in a six-element state array; run unboxes position and id with
 * Conversions and passes everything to TopMusicItemClickListener.onItemClick_aroundBody0,
 * returning null.
 */
package br.com.selsafen.harmonic.context.explore.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TopMusicItemClickClosure extends AroundClosure {
    public TopMusicItemClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        TopMusicItemClickListener.onItemClick_aroundBody0((TopMusicItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
