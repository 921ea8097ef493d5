/*
 * Opens the page of one of the user's own playlists when its view is clicked. onClick sends the
 * click through AspectOnClickConnectivity's around advice, wrapped in a closure with the listener,
 * the view and a join point made from onClickStaticPart. The body dispatches an
 * OPEN_PLAYLIST_PAGE_FRAGMENT string event that carries the uid and the fragment's activity. It
 * works like the editorial item listener; only the fragment type and the event differ.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.infra.mvc.event.StringEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MinhasPlaylistItemClickListener implements View.OnClickListener {

  private MinhasPlaylistsFragment fragment;
  /**
   * The identifier of the playlist this item stands for, sent unchanged as the event payload.
   */
  private String uid;

  public MinhasPlaylistItemClickListener(MinhasPlaylistsFragment fragment, String uid) {
    this.fragment = fragment;
    this.uid = uid;
  }

  // The click body runs through the connectivity around advice
  @Override
  public void onClick(final View v) {
    try {
      // Throwables raised by the advice are passed on through rethrow without being wrapped.
      AspectOnClickConnectivity.aspectOf().onClickAround(new MinhasPlaylistItemClickListenerClosure(new Object[]{ this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  static final void onClickBody(MinhasPlaylistItemClickListener listener, View v, JoinPoint thisJoinPoint) {
    // The activity is read from the fragment when the click happens, not when the listener is
    // created.
    StringEventData event =  new StringEventData(EventsEnum.OPEN_PLAYLIST_PAGE_FRAGMENT, listener.uid, listener.fragment.getActivity());
    EventListenerDispatcher.getInstance().dispatch(event);
  }

  // Rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Null until initStaticParts runs in the static initializer.
   */
  private static JoinPoint.StaticPart onClickStaticPart = null;

  
  static {
    initStaticParts();
  }

  private static void initStaticParts() {
    Factory factory = new Factory("MinhasPlaylistItemClickListener.java", MinhasPlaylistItemClickListener.class);
    // Describes onClick as a method execution on this class that takes a View v and returns void.
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.playlist.listener.MinhasPlaylistItemClickListener", "android.view.View", "v", "", "void"), 29);
  }
}
