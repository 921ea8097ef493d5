/*
 * Routes a click on the login logo through the connectivity aspect. onClick builds a join point
 * and packs listener, view and join point into a closure, then hands it to onClickAround. The
 * closure's run calls onClickBody, which forwards the click to the login helper's
 * cheatSequenceHelper. The static join point is built once, in the static initializer, before any
 * click can arrive.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginLogoClickListener implements View.OnClickListener {
   private static JoinPoint.StaticPart onClickJoinPoint = null;
   final LoginViewHelper loginViewHelper;

   static {
      initJoinPoints();
   }

   LoginLogoClickListener(LoginViewHelper helper) {
      this.loginViewHelper = helper;
   }

   // Static join point describing onClick for the connectivity aspect.
   private static void initJoinPoints() {
      Factory factory = new Factory("LoginViewHelper.java", LoginLogoClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.login.helper.LoginLogoClickListener", "android.view.View", "v", "", "void"), 119);
   }

   // Runs onClickBody through the connectivity aspect.
   @Override
   public void onClick(View view) {
      try {
         JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, view);
         AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
         // This order must match the casts in LoginLogoClickListenerClosure.run; the body runs
         // only if the advice proceeds through that closure.
         Object[] state = new Object[]{this, view, point};
         connectivity.onClickAround((new LoginLogoClickListenerClosure(state)).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Anything the advice or body throws, checked or not, propagates unwrapped.
         throw rethrow(throwable);
      }
   }

   static final void onClickBody(LoginLogoClickListener listener, View view, JoinPoint point) {
      listener.loginViewHelper.cheatSequenceHelper.onClick(view);
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
