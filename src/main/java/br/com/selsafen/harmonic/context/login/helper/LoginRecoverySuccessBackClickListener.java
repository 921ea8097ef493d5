/*
 * Back button listener for the login-recovery success screen. A click builds a join point for
 * onClick and hands a closure to AspectOnClickConnectivity.onClickAround. When the advice proceeds
 * through that closure, onClick_aroundBody0 presses back on the activity of the helper's fragment.
 * The static join-point part is built once, when the class is initialized, before any click.
 */
package br.com.selsafen.harmonic.context.login.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class LoginRecoverySuccessBackClickListener
  implements View.OnClickListener
{
  private static JoinPoint.StaticPart onClickStaticPart = null;
  /**
   * Read by onClick_aroundBody0 to reach the fragment whose activity goes back.
   */
  final LoginRecoverySuccessViewHelper helper;

  static
  {
    initStaticParts();
  }

  LoginRecoverySuccessBackClickListener(LoginRecoverySuccessViewHelper helper)
  {
    this.helper = helper;
  }

  // Join point describing onClick, used by the connectivity aspect
  private static void initStaticParts()
  {
    Factory factory = new Factory("LoginRecoverySuccessViewHelper.java", LoginRecoverySuccessBackClickListener.class);
    onClickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick",
        "br.com.selsafen.harmonic.context.login.helper.LoginRecoverySuccessBackClickListener", "android.view.View", "v",
        "", "void"), 33);
  }

  // Runs the click body through the connectivity aspect
  @Override
  public void onClick(View v)
  {
    try {
      JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
      AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
      // Order must match the casts in LoginRecoverySuccessBackClickListenerClosure.run: listener,
      // view, join point.
      Object[] os = {this, v, point};
      connectivity.onClickAround(new LoginRecoverySuccessBackClickListenerClosure(os)
          .linkClosureAndJoinPoint(69648));
    } catch (Throwable undeclared) {
      // Any throwable the advice raises, checked or not, leaves onClick unwrapped.
      throw rethrow(undeclared);
    }
  }

  /**
   * Does nothing when the fragment is no longer attached to an activity and getActivity() returns
   * null.
   */
  static final void onClick_aroundBody0(LoginRecoverySuccessBackClickListener listener, View v, JoinPoint point)
  {
    if (listener.helper.fragment.getActivity() != null) {
      listener.helper.fragment.getActivity().onBackPressed();
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
