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

/**
 * Radio button click. Starts a radio of type MEDIA, seeded from the media that PlaylistManager
 * currently holds.
 */
class RightContentRadioClickListener implements View.OnClickListener {
  
  private static void ajc$preClinit() {
    Factory factory = new Factory("RightContentViewHelper.java", RightContentRadioClickListener.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.playercontext.helper.RightContentRadioClickListener", "android.view.View", "v", "", "void"), 60);
  }
  
  static final void onClick_aroundBody0(RightContentRadioClickListener ajc$this, View v, JoinPoint thisJoinPoint) {
    // The current media must be an ExtendedMediaDTO, or the cast throws ClassCastException; a null
    // current media throws NullPointerException. The media is fetched twice, so id and title come
    // from separate calls.
    String id = ((ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO()).getUid();
    String title = ((ExtendedMediaDTO)PlaylistManager.getInstance().getCurrentMediaDTO()).getMediaName();
    PlayRadioButtonListener playRadioButtonListener = new PlayRadioButtonListener(ajc$this.helper.fragment, RadioTypeEnum.MEDIA, id, title);
    playRadioButtonListener.onClick(v);
  }
  
  static {
    ajc$preClinit();
  }
  
  final RightContentViewHelper helper;
  
  RightContentRadioClickListener(RightContentViewHelper helper) {
    this.helper = helper;
  }
  
  /**
   * Declared without an initializer, so the value set earlier by the static block is not reset to
   * null.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;
  
  @Override
  public void onClick(View v) {
    // As with the share button, the radio starts only if AspectOnClickConnectivity.onClickAround
    // proceeds the closure.
    try {
      JoinPoint thisJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectOnClickConnectivity ajc$aspectInstance = AspectOnClickConnectivity.aspectOf();
      Object[] ajc$state = new Object[3];
      ajc$state[0] = this;
      ajc$state[1] = v;
      ajc$state[2] = thisJoinPoint;
      AroundClosure ajc$aroundClosure = new RightContentRadioClickListenerClosure(ajc$state);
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
