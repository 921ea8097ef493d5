/*
 * Routes sign-up button clicks through the connectivity aspect's around advice. It wraps each
 * click in a SignUpClickClosure, whose run calls onClickBody, and that body only delegates to the
 * helper's signUp. The join point's static part is created once per class load, and each click
 * adds this listener and the view to it.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignUpClickListener implements View.OnClickListener {

   final SignUpHomeViewHelper helper;

   SignUpClickListener(SignUpHomeViewHelper _helper) {
      this.helper = _helper;
   }

   /**
    * Set in the static initializer, so it is ready before the first click.
    */
   private static JoinPoint.StaticPart onClickJoinPoint;

   static {
      initStaticParts();
   }

   private static void initStaticParts() {
      Factory factory = new Factory("SignUpHomeViewHelper.java", SignUpClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.signup.helper.SignUpClickListener", "android.view.View", "v", "", "void"), 87);
   }

   // The click body runs through the connectivity aspect's around advice.
   public void onClick(View v) {

      try {
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
         // Listener, view and join point must be packed in the order SignUpClickClosure.run
         // unpacks them.
         AspectOnClickConnectivity.aspectOf().onClickAround(new SignUpClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // The throwable is rethrown as it is rather than wrapped in an unchecked exception.
         throw sneakyThrow(throwable);
      }
   }

   static final void onClickBody(SignUpClickListener listener, View v, JoinPoint joinPoint) {

      // Downtime handling and reading the email both happen in signUp, which the email field's Go
      // action also calls, so the two entry points behave the same.
      listener.helper.signUp();

   }

   // Rethrows any throwable unchecked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
