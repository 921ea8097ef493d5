/*
 * Carries a captured click as an AspectJ around closure, so the connectivity aspect can run the
 * listener's click body when it invokes it.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SyncMediaButtonListenerOnClickClosure extends AroundClosure {
    public SyncMediaButtonListenerOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Ignores the args passed to run and uses the stored array, whose slots must keep the
        // listener, view, join point order built in onClick.
        SyncMediaButtonListener.onClickAroundBody((SyncMediaButtonListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
