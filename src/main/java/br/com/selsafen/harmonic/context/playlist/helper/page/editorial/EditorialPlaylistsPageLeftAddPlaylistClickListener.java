package br.com.selsafen.harmonic.context.playlist.helper.page.editorial;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener whose body passes through the AspectOnClickConnectivity around advice before
 * reaching addPlaylistClickAction.
 */
class EditorialPlaylistsPageLeftAddPlaylistClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final EditorialPlaylistsPageLeftViewHelper helper;
  
  /**
   * Builds the join-point static part once, when the class loads, before any click can use it.
   */
  static
  {
    ajc$preClinit();
  }
  
  EditorialPlaylistsPageLeftAddPlaylistClickListener(EditorialPlaylistsPageLeftViewHelper helper)
  {
    this.helper = helper;
  }
  
  private static void ajc$preClinit()
  {
    Factory localFactory = new Factory("EditorialPlaylistsPageLeftViewHelper.java", EditorialPlaylistsPageLeftAddPlaylistClickListener.class);
    ajc$tjp_0 = localFactory.makeSJP("method-execution", localFactory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageLeftAddPlaylistClickListener", "android.view.View", "v", "", "void"), 54);
  }
  
  @Override
  public void onClick(View v)
  {
    try
    {
      // the click body runs through the connectivity aspect's around advice
      JoinPoint localJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
      AspectOnClickConnectivity.aspectOf().onClickAround(new EditorialPlaylistsPageLeftAddPlaylistClickListenerClosure(new Object[] { this, v, localJoinPoint }).linkClosureAndJoinPoint(69648));
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  static final void onClick_aroundBody0(EditorialPlaylistsPageLeftAddPlaylistClickListener ajc$this, View v, JoinPoint point)
  {
    ajc$this.helper.addPlaylistClickAction();
  }
  
  /**
   * Rethrows any Throwable unchanged, checked ones included, since onClick cannot declare them. It
   * never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
