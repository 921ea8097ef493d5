/*
 * Around-closure for the signed-screen back click that replays TVSignedBackClickListener's click
 * body with the saved listener, view and join point.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TVSignedBackClickClosure extends AroundClosure {

   public TVSignedBackClickClosure(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      // The casts depend on the packing order in TVSignedBackClickListener.onClick, which is
      // listener, view, join point. The args parameter is ignored.
      Object[] state = (Object[])this.state;
      TVSignedBackClickListener.onClickBody((TVSignedBackClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
