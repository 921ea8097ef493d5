/*
 * Around-closure for the login-recovery back click: run() casts its state back to listener, view
 * and join point, then calls the listener's onClick_aroundBody0.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginRecoverySuccessBackClickListenerClosure extends AroundClosure
{
  public LoginRecoverySuccessBackClickListenerClosure(Object[] os)
  {
    super(os);
  }

  @Override
  public Object run(Object[] os)
  {
    Object[] state = this.state;
    LoginRecoverySuccessBackClickListener.onClick_aroundBody0((LoginRecoverySuccessBackClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
