/*
 * Holds a go-offline click for the connectivity advice; run ignores its argument array and passes
 * the stored listener, view and join point to GoOfflineOnClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.common.validator;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GoOfflineOnClickListenerClosure extends AroundClosure {
   public GoOfflineOnClickListenerClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = (Object[])this.state;
      GoOfflineOnClickListener.onClickBody((GoOfflineOnClickListener)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
