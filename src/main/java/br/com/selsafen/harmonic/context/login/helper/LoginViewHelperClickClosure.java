/*
 * Around closure for a LoginViewHelper click. When the aspect's advice proceeds, run casts its
 * state as helper, view and join point, and calls LoginViewHelper.onClickBody.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginViewHelperClickClosure extends AroundClosure {
   public LoginViewHelperClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      LoginViewHelper.onClickBody((LoginViewHelper)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
