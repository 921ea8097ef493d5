/*
 * Handles the Facebook sign-up button by sending each click through the connectivity aspect's
 * around advice as a FacebookSignUpClickClosure, whose run calls back into onClickBody. The static
 * part of the join point is built once when the class loads, and each click combines it with this
 * listener and the clicked view. The body checks for system downtime first and network
 * connectivity second. Only when both pass does it show a waiting dialog and ask the fragment for
 * the user's Facebook graph.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogTools;
import br.com.selsafen.harmonic.common.enums.DialogTypeEnum;
import br.com.selsafen.harmonic.common.view.ProgressDialogManager;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FacebookSignUpClickListener implements View.OnClickListener {

   /**
    * Gives the static click body a way to reach the sign-up fragment and its activity.
    */
   final SignUpHomeViewHelper helper;

   FacebookSignUpClickListener(SignUpHomeViewHelper _helper) {
      this.helper = _helper;
   }

   /**
    * Assigned once in the static initializer, before any instance exists, so it is never null when
    * onClick builds a join point from it.
    */
   private static JoinPoint.StaticPart onClickJoinPoint;

   static {
      initStaticParts();
   }

   private static void initStaticParts() {
      Factory factory = new Factory("SignUpHomeViewHelper.java", FacebookSignUpClickListener.class);
      onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.signup.helper.FacebookSignUpClickListener", "android.view.View", "v", "", "void"), 68);
   }

   // The click body runs through the connectivity aspect's around advice.
   public void onClick(View v) {

      try {
         // Each click gets a new join point naming this listener as both this and target, with the
         // view as its argument.
         JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
         // The array order listener, view, join point must match the casts in
         // FacebookSignUpClickClosure.run. Within these files, onClickBody is only called from
         // that closure, so the body runs only if the advice runs the closure.
         AspectOnClickConnectivity.aspectOf().onClickAround(new FacebookSignUpClickClosure(new Object[] { this, v, joinPoint }).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Any throwable from the advice, checked or not, propagates unchanged instead of being
         // wrapped.
         throw sneakyThrow(throwable);
      }
   }

   static final void onClickBody(FacebookSignUpClickListener listener, View v, JoinPoint joinPoint) {

      // Downtime is tested before connectivity, so a user who is offline during downtime sees the
      // downtime dialog rather than the no-connection message.
      if (VersionControlTool.isSystemDowntime()) {

         VersionControlTool.showDowntimeDialog(listener.helper.fragment.getActivity().getSupportFragmentManager());

      } else if (!ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {

         // When offline, only an info message is shown and no request is started.
         FeedbackMessageDialogTools.showFeedbackMessage(listener.helper.fragment.getActivity().getSupportFragmentManager(), AndroidAdapter.getContext().getString(R.string.signup_no_connection),
               null, DialogTypeEnum.INFO);

      } else {

         // Nothing in this class dismisses this dialog, so it stays open after the Graph request
         // is started here.
         ProgressDialogManager.getInstance().showDialog(listener.helper.fragment.getActivity(),
               listener.helper.fragment.getActivity().getString(R.string.aguarde));

         listener.helper.fragment.getFacebookUserGraph();

      }

   }

   // Rethrows any throwable unchecked.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
