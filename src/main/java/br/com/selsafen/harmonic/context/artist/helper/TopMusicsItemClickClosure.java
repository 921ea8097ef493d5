/*
 * Around-advice closure for top-music row taps: run ignores its arguments and passes the captured
 * listener, adapter view, view, position, id and join point to onItemClickBody.
 */
package br.com.selsafen.harmonic.context.artist.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TopMusicsItemClickClosure extends AroundClosure {
    public TopMusicsItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Position and id were boxed when the state was built; Conversions turns them back into
        // int and long.
        TopMusicsItemClickListener.onItemClickBody((TopMusicsItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
