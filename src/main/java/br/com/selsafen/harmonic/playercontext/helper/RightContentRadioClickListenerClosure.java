/*
 * Carries one radio click's listener, view and join point into the connectivity advice. When the
 * advice proceeds, run unpacks them in that order and runs the click body.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RightContentRadioClickListenerClosure extends AroundClosure {
  
  public RightContentRadioClickListenerClosure(Object[] args) {
    super(args);
  }
  
  @Override public Object run(Object[] args) {
    Object[] state = this.state;
    RightContentRadioClickListener.onClick_aroundBody0((RightContentRadioClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
    // The click body returns nothing, so the advice gets null.
    return null;
  }
}
