/*
 * Holds a play-radio click for the connectivity advice; run ignores its own array and passes the
 * stored listener, view and join point to PlayRadioButtonListener.onClick_aroundBody0, returning
 * null.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayRadioButtonListenerClosure extends AroundClosure {
   public PlayRadioButtonListenerClosure(Object[] args) { super(args); }
   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      PlayRadioButtonListener.onClick_aroundBody0((PlayRadioButtonListener) state[0],(View) state[1], (JoinPoint)state[2]);
      return null;
   }
}
