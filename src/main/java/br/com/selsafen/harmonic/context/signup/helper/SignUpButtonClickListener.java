/*
 * Handles clicks on the sign-up button by passing them through the around advice of
 * AspectOnClickConnectivity instead of calling sign-up directly. onClick builds a join point from
 * the shared static part and packs this listener, the view and that join point into a
 * SignUpButtonClickClosure. It then hands the linked join point to the advice. When the advice
 * proceeds, the closure calls onClick_aroundBody0, which asks the helper to sign up.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignUpButtonClickListener implements View.OnClickListener {
    /**
     * Filled once by the static initializer and shared by every click, so each click only has to
     * create its own dynamic join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SignUpFormViewHelper helper;

    static {
        initStaticParts();
    }

    SignUpButtonClickListener(SignUpFormViewHelper helper) {
        this.helper = helper;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SignUpFormViewHelper.java", SignUpButtonClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.signup.helper.SignUpButtonClickListener", "android.view.View", "v", "", "void"), 97);
    }

    @Override
    public void onClick(View v) {
        try {
            // the click runs through the connectivity aspect, which decides whether the body is executed
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] args = {this, v, joinPoint};
            // The array order must match the casts in SignUpButtonClickClosure.run: listener,
            // view, join point.
            connectivity.onClickAround(new SignUpButtonClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Real click body, reached only through the closure's run; the view and join point are not
     * used.
     */
    static final void onClick_aroundBody0(SignUpButtonClickListener listener, View v, JoinPoint joinPoint) {
        listener.helper.signUp();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
