/*
 * Holds the listener, clicked view and join point of one dismiss-button click, so that the click
 * advice can carry out the dismissal by calling run; the state array must keep the order that
 * onClick builds it in.
 */
package br.com.selsafen.harmonic.context.intervention.endtrial.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DismissClickClosure extends AroundClosure {
	    
	    public DismissClickClosure(Object[] args) {
	        super(args);
	    }
	    
	    public Object run(Object[] args) {
	        Object[] state = (Object[])((Object[])this.state);
	        DismissClickListener.dismissDialog((DismissClickListener)state[0], (View)state[1],  (JoinPoint)state[2]);
	        return null;
	    }
	}
