/*
 * Around closure that LoginLogoClickListener.onClick gives the connectivity aspect; when the
 * advice proceeds, run casts its state and calls onClickBody, returning null for the void click.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginLogoClickListenerClosure extends AroundClosure {
   public LoginLogoClickListenerClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      LoginLogoClickListener.onClickBody((LoginLogoClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
