/*
 * Carries the arguments of one list item click into AspectOnClickConnectivity's around advice.
 * When the advice proceeds, run unpacks the six-slot state array in the order
 * OfflineItemClickListener.onItemClick packed it, calls handleClick, and returns null.
 */
package br.com.selsafen.harmonic.context.offline.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure class for the on item click around advice.
 */
public class OfflineItemClickClosure extends AroundClosure {

    public OfflineItemClickClosure(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        OfflineItemClickListener.handleClick((OfflineItemClickListener) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
