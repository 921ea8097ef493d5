/*
 * Holds the listener, view and join point of one try-dialog button click; when the click advice
 * runs it, run unpacks them in this order and calls TryFragmentClickListener.dismissDialog.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TryFragmentClickClosure extends AroundClosure {
	    
	    public TryFragmentClickClosure(Object[] args) {
	        super(args);
	    }
	    
	    public Object run(Object[] args) {
	        Object[] state = (Object[])((Object[])this.state);
	        TryFragmentClickListener.dismissDialog((TryFragmentClickListener)state[0], (View)state[1],  (JoinPoint)state[2]);
	        return null;
	    }
	}
