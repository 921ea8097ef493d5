/*
 * Wraps a secondary-list click's saved arguments as an AspectJ around-closure, so the advice can
 * resume the click by calling the listener's static body.
 */
package br.com.selsafen.harmonic.context.home.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomeSecondaryItemClickClosure extends AroundClosure {
    public HomeSecondaryItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indices follow the state array built in onItemClick: listener, adapter, view, boxed
        // position, boxed id, join point.
        HomeSecondaryItemClickListener.onItemClickBody((HomeSecondaryItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
