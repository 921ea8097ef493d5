package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginViewHelper$2$AjcClosure1 extends AroundClosure {
   public LoginViewHelper$2$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      LoginViewHelper$2.onClickBody((LoginViewHelper$2)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
