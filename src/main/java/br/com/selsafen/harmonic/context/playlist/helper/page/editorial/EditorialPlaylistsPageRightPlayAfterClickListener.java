/*
 * Routes a click through the AspectOnClickConnectivity around advice and then has the owning
 * EditorialPlaylistsPageRightViewHelper run playAfterClickAction for the clicked view. onClick
 * builds a join point from the static part prepared at class load. It packs the listener, view and
 * join point into an EditorialPlaylistsPageRightPlayAfterClickListenerClosure and passes that
 * closure to the aspect. The closure's run calls onClick_aroundBody0, which does the work.
 */
package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EditorialPlaylistsPageRightPlayAfterClickListener
  implements View.OnClickListener
{
  /**
   * Filled by initStaticParts from the static block below. That block must stay after this
   * declaration, because static initializers run in text order and this = null would otherwise
   * overwrite it.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;
  final EditorialPlaylistsPageRightViewHelper helper;
  
  static
  {
    initStaticParts();
  }
  
  EditorialPlaylistsPageRightPlayAfterClickListener(EditorialPlaylistsPageRightViewHelper helper)
  {
    this.helper = helper;
  }
  
  private static void initStaticParts()
  {
    Factory factory = new Factory("EditorialPlaylistsPageRightViewHelper.java", EditorialPlaylistsPageRightPlayAfterClickListener.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageRightPlayAfterClickListener", "android.view.View", "v", "", "void"), 57);
  }
  
  @Override
  public void onClick(View v)
  {
    try
    {
      // the click body runs through the connectivity aspect's around advice
      JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
      AspectOnClickConnectivity.aspectOf().onClickAround(new EditorialPlaylistsPageRightPlayAfterClickListenerClosure(new Object[] { this, v, point }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared)
    {
      throw rethrow(undeclared);
    }
  }
  
  static final void onClick_aroundBody0(EditorialPlaylistsPageRightPlayAfterClickListener listener, View v, JoinPoint point)
  {
    listener.helper.playAfterClickAction(v);
  }
  
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
