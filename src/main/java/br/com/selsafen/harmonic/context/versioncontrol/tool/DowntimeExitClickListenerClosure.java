/*
 * Carries a click into AspectJ's AroundClosure. run ignores its args, casts the stored state back
 * to listener, view and join point in that order, and calls DowntimeExitClickListener.onClickBody,
 * returning null.
 */
package br.com.selsafen.harmonic.context.versioncontrol.tool;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DowntimeExitClickListenerClosure extends AroundClosure {
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DowntimeExitClickListener.onClickBody((DowntimeExitClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
    
    public DowntimeExitClickListenerClosure(Object[] state) {
        super(state);
        
    }
}
