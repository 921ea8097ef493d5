package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RightContentViewHelper$3$AjcClosure1 extends AroundClosure {
  
  public RightContentViewHelper$3$AjcClosure1(Object[] args) {
    super(args);
  }
  
  /**
   * Runs the click body from the stored state. Its slots must hold listener, view and join point
   * in that order.
   */
  @Override public Object run(Object[] args) {
    Object[] state = this.state;
    RightContentViewHelper$3.onClick_aroundBody0((RightContentViewHelper$3)state[0],(View)state[1],(JoinPoint)state[2]);
    return null;
  }
}
