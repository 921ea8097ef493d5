/*
 * Run by the connectivity aspect, it calls EditorialPlaylistsCopyClickListener.onClickBody with
 * the listener, view and join point held in its state, in that slot order, and returns null.
 */
package br.com.selsafen.harmonic.context.playlist.listener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EditorialPlaylistsCopyClickListenerClosure extends AroundClosure {
  public EditorialPlaylistsCopyClickListenerClosure(Object[] args) {
    super(args);
  }

  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    EditorialPlaylistsCopyClickListener.onClickBody((EditorialPlaylistsCopyClickListener) state[0], (View) state[1], (JoinPoint)state[2]);
    return null;
  }
}
