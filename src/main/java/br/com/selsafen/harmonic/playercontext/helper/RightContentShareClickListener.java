package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share button click. The body only asks the fragment to collapse the panel; the actual share
 * happens in panelListener once the panel has collapsed.
 */
class RightContentShareClickListener implements View.OnClickListener {
  
  private static void ajc$preClinit() {
    Factory factory = new Factory("RightContentViewHelper.java", RightContentShareClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.helper.RightContentShareClickListener", "android.view.View", "v", "", "void"), 52);
  }
  
  static final void onClick_aroundBody0(RightContentShareClickListener ajc$this, View v, JoinPoint thisJoinPoint) {
    ajc$this.helper.fragment.collapseAnimation(ajc$this.helper.panelListener);
  }
  
  static {
    ajc$preClinit();
  }
  
  final RightContentViewHelper helper;
  
  RightContentShareClickListener(RightContentViewHelper helper) {
    this.helper = helper;
  }
  
  /**
   * Declared without an initializer, so the value set earlier by the static block is not reset to
   * null.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  
  @Override
  public void onClick(View v) {
    // The body runs only if AspectOnClickConnectivity.onClickAround proceeds the closure.
    // Otherwise the collapse is skipped.
    try {
      JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectOnClickConnectivity ajc$aspectInstance = AspectOnClickConnectivity.aspectOf();
      Object[] ajc$state = new Object[3];
      ajc$state[0] = this;
      ajc$state[1] = v;
      ajc$state[2] = thisJoinPoint;
      AroundClosure ajc$aroundClosure = new RightContentShareClickListenerClosure(ajc$state);
      ajc$aspectInstance.onClickAround(ajc$aroundClosure.linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  // rethrows any throwable unchecked, as the listener interface declares none
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
