/*
 * Carries the onItemClick call through the aspect and back into
 * TrackItemClickListener.onItemClickAroundBody0. The state array holds listener, adapter view,
 * view, boxed position, boxed id and join point, and run unboxes position and id before making the
 * call.
 */
package br.com.selsafen.harmonic.context.show.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TrackItemClickListenerAjcClosure1 extends AroundClosure {
    public TrackItemClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes 3 and 4 hold the Integer and Long boxed in onItemClick; Conversions turns them
        // back into int and long.
        TrackItemClickListener.onItemClickAroundBody0((TrackItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
