/*
 * On run, passes the listener, view and join point stored at construction to
 * MinhasPlaylistItemClickListener.onClickBody and returns null; run's own argument array is
 * ignored.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MinhasPlaylistItemClickListenerClosure extends AroundClosure {
  public MinhasPlaylistItemClickListenerClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    MinhasPlaylistItemClickListener.onClickBody((MinhasPlaylistItemClickListener) state[0], (View) state[1], (JoinPoint)state[2]);
    return null;
  }
}
