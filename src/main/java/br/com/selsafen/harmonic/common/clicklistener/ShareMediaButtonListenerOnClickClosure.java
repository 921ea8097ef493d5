/*
 * Carries the media listener, view and join point as closure state; run unpacks them in that order
 * into ShareMediaButtonListener.onClickBody, which fills the share fields before the parent click
 * runs.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around closure that runs the original onClick body
class ShareMediaButtonListenerOnClickClosure extends AroundClosure {
 public ShareMediaButtonListenerOnClickClosure(Object[] args) {
   super(args);
 }
 @Override
 public Object run(Object[] args) {
   Object[] state = ((Object[]) this.state);
   ShareMediaButtonListener.onClickBody((ShareMediaButtonListener) state[0], (View) state[1], (JoinPoint) state[2]);
   return null;
 }
}
