/*
 * Carries an item tap's arguments from BottomContentViewHelper.onItemClick into
 * onItemClick_aroundBody0 when the aspect runs it.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemClickClosure extends AroundClosure {
    public ItemClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Slots 3 and 4 hold the boxed position and id; Conversions unboxes them back to int and
        // long.
        BottomContentViewHelper.onItemClick_aroundBody0((BottomContentViewHelper) state[0], (AdapterView) state[1], (View) state[2], Conversions.intValue(state[3]), Conversions.longValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
