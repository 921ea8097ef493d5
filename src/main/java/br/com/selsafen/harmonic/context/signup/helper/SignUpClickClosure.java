/*
 * Around-closure for a sign-up button click that replays SignUpClickListener's click body with the
 * saved listener, view and join point.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SignUpClickClosure extends AroundClosure {

   public SignUpClickClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      // The indexes follow the packing order in SignUpClickListener.onClick, which is listener,
      // view, join point. The args parameter is not used.
      Object[] state = (Object[])this.state;
      SignUpClickListener.onClickBody((SignUpClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
