/*
 * Carries a HighlightRadioClickListener, the clicked View and a JoinPoint as AroundClosure state;
 * run ignores its own arguments and passes those three values, in that order, to performClick.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HighlightRadioClickClosure extends AroundClosure {

   public HighlightRadioClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      HighlightRadioClickListener.performClick((HighlightRadioClickListener) state[0], (View) state[1],
				(JoinPoint) state[2]);
      return null;
   }
}
