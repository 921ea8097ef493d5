/*
 * When the aspect runs it, calls UseTermsViewHelper.onClickBody with the helper, view and join
 * point stored at construction; run's own arguments are unused.
 */
package br.com.selsafen.harmonic.context.terms.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UseTermsViewHelperOnClickClosure
  extends AroundClosure
{
  public UseTermsViewHelperOnClickClosure(Object[] args)
  {
    super(args);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    UseTermsViewHelper.onClickBody((UseTermsViewHelper)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
