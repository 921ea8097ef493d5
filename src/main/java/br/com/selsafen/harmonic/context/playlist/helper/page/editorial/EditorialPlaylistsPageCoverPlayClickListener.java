/*
 * Play button listener on the editorial playlist cover. onClick builds a join point and passes a
 * closure holding the listener, view and join point to the connectivity aspect's onClickAround.
 * Running that closure calls onClick_aroundBody0, which invokes the helper's playClickAction. The
 * static join-point part is built once, when the class is initialized.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditorialPlaylistsPageCoverPlayClickListener
  implements View.OnClickListener
{
  /**
   * Filled by the static initializer below, which follows this null initializer in text order, so
   * the value set there stands.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;
  final EditorialPlaylistsPageCoverViewHelper helper;
  
  static
  {
    initStaticParts();
  }
  
  EditorialPlaylistsPageCoverPlayClickListener(EditorialPlaylistsPageCoverViewHelper helper)
  {
    this.helper = helper;
  }
  
  private static void initStaticParts()
  {
    Factory factory = new Factory("EditorialPlaylistsPageCoverViewHelper.java", EditorialPlaylistsPageCoverPlayClickListener.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageCoverPlayClickListener", "android.view.View", "v", "", "void"), 69);
  }
  
  @Override
  public void onClick(View v)
  {
    try
    {
      // the click body runs through the connectivity aspect's around advice
      JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
      AspectOnClickConnectivity.aspectOf().onClickAround(new EditorialPlaylistsPageCoverPlayClickListenerClosure(new Object[] { this, v, point }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  static final void onClick_aroundBody0(EditorialPlaylistsPageCoverPlayClickListener listener, View v, JoinPoint point)
  {
    listener.helper.playClickAction();
  }
  
  /**
   * T is inferred as RuntimeException at the call, so onClick can throw any throwable without
   * wrapping or declaring it.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
