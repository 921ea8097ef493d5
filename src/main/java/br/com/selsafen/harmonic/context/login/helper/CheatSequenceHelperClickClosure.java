/*
 * Carries a CheatSequenceHelper click into the connectivity aspect's around advice; run() unpacks
 * the stored state and performs the helper's onClick body.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheatSequenceHelperClickClosure extends AroundClosure
{
  public CheatSequenceHelperClickClosure(Object[] os)
  {
    super(os);
  }

  @Override
  public Object run(Object[] os)
  {
    Object[] state = this.state;
    // Expects state as [helper, view, join point].
    CheatSequenceHelper.onClick_aroundBody0((CheatSequenceHelper)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
