/*
 * Opens the recommended-playlist page for one editorial playlist when its view is clicked. onClick
 * sends the click through AspectOnClickConnectivity's around advice, with a closure holding the
 * listener, the view and a join point made from onClickStaticPart. The body dispatches an
 * OPEN_PLAYLIST_RECOMENDADA_PAGE_FRAGMENT string event carrying the uid and the fragment's
 * activity through the shared EventListenerDispatcher. Each playlist item gets its own instance
 * bound to its uid.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EditorialPlaylistsItemClickListener implements View.OnClickListener {

  private EditorialPlaylistsFragment fragment;
  /**
   * The identifier sent as the event payload; it is fixed when the listener is built.
   */
  private String uid;

  public EditorialPlaylistsItemClickListener(EditorialPlaylistsFragment fragment, String uid) {
    this.fragment = fragment;
    this.uid = uid;
  }

  // The click body runs through the connectivity around advice
  @Override
  public void onClick(final View v) {
    try {
      // Checked throwables from the advice come back out through rethrow unchanged.
      AspectOnClickConnectivity.aspectOf().onClickAround(new EditorialPlaylistsItemClickListenerClosure(new Object[]{ this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static final void onClickBody(EditorialPlaylistsItemClickListener listener, View v, JoinPoint thisJoinPoint) {
    // The fragment is read at click time, so its activity is whatever it is attached to when the
    // click happens.
    StringEventData event =  new StringEventData(EventsEnum.OPEN_PLAYLIST_RECOMENDADA_PAGE_FRAGMENT, listener.uid, listener.fragment.getActivity());
    EventListenerDispatcher.getInstance().dispatch(event);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Null until the static initializer calls initStaticParts.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;

  
  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("EditorialPlaylistsItemClickListener.java", EditorialPlaylistsItemClickListener.class);
    // Records onClick as a method execution on this class that takes a View v and returns void.
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.EditorialPlaylistsItemClickListener", "android.view.View", "v", "", "void"), 29);
  }
}
