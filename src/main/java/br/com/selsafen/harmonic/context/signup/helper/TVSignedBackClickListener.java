/*
 * Handles the back button of the signed screen by running each click through the connectivity
 * aspect's around advice as a TVSignedBackClickClosure, which calls onClickBody. The join point's
 * static part is built once when the class loads, and each click adds this listener and the view.
 * The body dispatches an event asking for the welcome root fragment, carrying the fragment's
 * activity.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TVSignedBackClickListener implements View.OnClickListener {

   /**
    * Gives the static click body the helper's fragment, whose activity goes into the event.
    */
   final SignUpTVSignedViewHelper helper;

   TVSignedBackClickListener(SignUpTVSignedViewHelper _helper) {
      this.helper = _helper;
   }

   /**
    * Assigned once in the static initializer, before any click can happen.
    */
   private static JoinPoint.StaticPart onClickJoinPoint;

   static {
      initStaticParts();
   }

   private static void initStaticParts() {
      Factory factory = new Factory("SignUpTVSignedViewHelper.java", TVSignedBackClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.signup.helper.TVSignedBackClickListener", "android.view.View", "v", "", "void"), 47);
   }

   // The click body runs through the connectivity aspect's around advice.
   public void onClick(View v) {

      try {
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
         // The order listener, view, join point must match TVSignedBackClickClosure.run.
         AspectOnClickConnectivity.aspectOf().onClickAround(new TVSignedBackClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // The throwable is rethrown without being wrapped.
         throw sneakyThrow(throwable);
      }
   }

   static final void onClickBody(TVSignedBackClickListener listener, View v, JoinPoint joinPoint) {

      // The event carries OPEN_WELCOME_ROOT_FRAGMENT, a null second argument and the activity.
      // Navigation is left to whichever listeners the dispatcher holds for that event.
      VoidEventData voidEventData = new VoidEventData(EventsEnum.OPEN_WELCOME_ROOT_FRAGMENT, null,
            listener.helper.fragment.getActivity());
      EventListenerDispatcher.getInstance().dispatch(voidEventData);
   }

   // Rethrows any throwable unchecked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
