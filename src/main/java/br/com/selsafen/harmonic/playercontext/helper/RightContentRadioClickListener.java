/*
 * A tap on the player's radio button starts a radio built from the media now playing. onClick puts
 * the listener, view and join point in a closure and passes it to AspectOnClickConnectivity's
 * around advice; the body runs only if that advice proceeds through the closure. The join point's
 * static part is built once, when the class loads.
 */
package br.com.selsafen.harmonic.playercontext.helper;

import android.view.View;

import br.com.selsafen.business.entities.radio.enums.RadioTypeEnum;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.clicklistener.PlayRadioButtonListener;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class RightContentRadioClickListener implements View.OnClickListener {
  
  /**
   * Builds the one static part describing onClick's execution; every click's join point shares it.
   */
  private static void initStaticParts() {
    Factory factory = new Factory("RightContentViewHelper.java", RightContentRadioClickListener.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.helper.RightContentRadioClickListener", "android.view.View", "v", "", "void"), 60);
  }
  
  /**
   * Runs through the closure. It reads the current media twice from PlaylistManager and casts it
   * to ExtendedMediaDTO, then gives its uid and name to a MEDIA PlayRadioButtonListener on the
   * helper's fragment.
   */
  static final void onClick_aroundBody0(RightContentRadioClickListener listener, View v, JoinPoint thisJoinPoint) {
    String id = ((ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO()).getUid();
    String title = ((ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO()).getMediaName();
    PlayRadioButtonListener playRadioButtonListener = new PlayRadioButtonListener(listener.helper.fragment, RadioTypeEnum.MEDIA, id, title);
    playRadioButtonListener.onClick(v);
  }
  
  static {
    // Runs before any click, so onClickStaticPart is set before onClick builds a join point from
    // it.
    initStaticParts();
  }
  
  final RightContentViewHelper helper;
  
  RightContentRadioClickListener(RightContentViewHelper helper) {
    this.helper = helper;
  }
  
  private static JoinPoint.StaticPart onClickStaticPart;
  
  @Override
  public void onClick(View v) {
    try {
      JoinPoint thisJoinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
      AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
      // The slot order (listener, view, join point) must match the casts in
      // RightContentRadioClickListenerClosure.run.
      Object[] state = new Object[3];
      state[0] = this;
      state[1] = v;
      state[2] = thisJoinPoint;
      AroundClosure closure = new RightContentRadioClickListenerClosure(state);
      connectivity.onClickAround(closure.linkClosureAndJoinPoint(69648));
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
