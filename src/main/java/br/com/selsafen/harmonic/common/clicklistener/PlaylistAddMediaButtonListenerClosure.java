/*
 * Holds an add-media click for the connectivity advice; run ignores its argument array and passes
 * the stored listener, view and join point to PlaylistAddMediaButtonListener.onClick_aroundBody0,
 * returning null.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlaylistAddMediaButtonListenerClosure extends AroundClosure {
   public PlaylistAddMediaButtonListenerClosure(Object[] args) { super(args); }
   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      PlaylistAddMediaButtonListener.onClick_aroundBody0((PlaylistAddMediaButtonListener) state[0],(View) state[1], (JoinPoint)state[2]);
      return null;
   }
}
