/*
 * Carries a HighlightClickListener, the clicked View and a JoinPoint as AroundClosure state; run
 * ignores its own arguments and passes those three values, in that order, to performClick.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HighlightClickClosure extends AroundClosure {

   public HighlightClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      HighlightClickListener.performClick((HighlightClickListener) state[0], (View) state[1],
				(JoinPoint) state[2]);
      return null;
   }
}
