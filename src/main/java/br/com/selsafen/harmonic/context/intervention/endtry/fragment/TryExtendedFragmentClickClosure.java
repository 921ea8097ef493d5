/*
 * Holds the listener, clicked view and join point of one continue-button click in the extended-try
 * dialog; run unpacks them in that order and calls TryExtendedFragmentClickListener.dismissDialog.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TryExtendedFragmentClickClosure extends AroundClosure {

	    
	    public TryExtendedFragmentClickClosure(Object[] args) {
	        super(args);
	    }
	    
	    public Object run(Object[] args) {
	        Object[] state = (Object[])((Object[])this.state);
	        TryExtendedFragmentClickListener.dismissDialog((TryExtendedFragmentClickListener)state[0], (View)state[1],  (JoinPoint)state[2]);
	        return null;
	    }
	}
