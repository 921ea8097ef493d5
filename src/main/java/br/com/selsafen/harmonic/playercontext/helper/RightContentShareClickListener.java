/*
 * A tap on the player's share button collapses the helper's fragment, using the helper's panel
 * listener. onClick puts the listener, view and join point in a closure for
 * AspectOnClickConnectivity's around advice. The collapse happens only if that advice proceeds.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class RightContentShareClickListener implements View.OnClickListener {
  
  private static void initStaticParts() {
    Factory factory = new Factory("RightContentViewHelper.java", RightContentShareClickListener.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.helper.RightContentShareClickListener", "android.view.View", "v", "", "void"), 52);
  }
  
  /**
   * Runs through the closure. The view and join point are passed in but not used here.
   */
  static final void onClick_aroundBody0(RightContentShareClickListener listener, View v, JoinPoint thisJoinPoint) {
    listener.helper.fragment.collapseAnimation(listener.helper.panelListener);
  }
  
  static {
    initStaticParts();
  }
  
  final RightContentViewHelper helper;
  
  RightContentShareClickListener(RightContentViewHelper helper) {
    this.helper = helper;
  }
  
  private static JoinPoint.StaticPart onClickStaticPart;
  
  @Override
  public void onClick(View v) {
    try {
      JoinPoint thisJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
      AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
      // The slot order (listener, view, join point) must match the casts in
      // RightContentShareClickListenerClosure.run.
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = v;
      state[2] = thisJoinPoint;
      AroundClosure closure = new RightContentShareClickListenerClosure(state);
      connectivity.onClickAround(closure.linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      // Throwables from the advice or the collapse pass on unchanged.
      throw rethrow(thrown);
    }
  }
  
  // rethrows any throwable unchecked, as the listener interface declares none
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
