/*
 * Handles the terms screen's continue button by passing each click through the connectivity
 * aspect's around advice as a TermsContinueClickClosure, whose run calls onClickBody. The join
 * point's static part is built once when the class loads, and each click adds the listener and
 * view. The body stores that the user accepted the sign-up use terms and then sends a back press
 * to the activity.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.context.signup.util.SignUpUseTermsUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TermsContinueClickListener implements View.OnClickListener {

   /**
    * Gives the static click body the terms fragment, whose activity receives the back press.
    */
   final SignUpTermsViewHelper helper;

   TermsContinueClickListener(SignUpTermsViewHelper _helper) {
      this.helper = _helper;
   }

   /**
    * Set once in the static initializer and reused for every click.
    */
   private static JoinPoint.StaticPart onClickJoinPoint;

   static {
      initStaticParts();
   }

   private static void initStaticParts() {
      Factory factory = new Factory("SignUpTermsViewHelper.java", TermsContinueClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.signup.helper.TermsContinueClickListener", "android.view.View", "v", "", "void"), 42);
   }

   // The click body runs through the connectivity aspect's around advice.
   public void onClick(View v) {

      try {
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
         // Listener, view and join point are packed in the order TermsContinueClickClosure.run
         // reads them.
         AspectOnClickConnectivity.aspectOf().onClickAround(new TermsContinueClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Checked throwables pass through as they are.
         throw sneakyThrow(throwable);
      }
   }

   static final void onClickBody(TermsContinueClickListener listener, View v, JoinPoint joinPoint) {

      // The acceptance is always saved as true; this handler never records a refusal.
      SignUpUseTermsUtil.saveUserHasAcceptedUseTermsSignUpForm(AndroidAdapter.getContext(), true);

      // The flag is written before going back, so it is already stored when the activity handles
      // the back press.
      listener.helper.signUpTermsFragment.getActivity().onBackPressed();

   }

   // Rethrows any throwable unchecked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
