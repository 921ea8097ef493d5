/*
 * Handles clicks on the terms label by routing them through the around advice of
 * AspectOnClickConnectivity. onClick builds a join point from the static part prepared once at
 * class load and wraps this listener, the view and that join point in a TermsClickClosure. It then
 * hands the linked join point to the advice. When the advice proceeds, onClick_aroundBody0 builds
 * a use-term event from the fragment's model and dispatches it through the fragment. The flow
 * mirrors SignUpButtonClickListener and differs only in the body it runs.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.signup.event.UseTermEventData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class TermsClickListener implements View.OnClickListener {
    /**
     * Set once in the static initializer before any click, and shared by every click on every
     * instance.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final SignUpFormViewHelper helper;

    static {
        initStaticParts();
    }

    TermsClickListener(SignUpFormViewHelper helper) {
        this.helper = helper;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("SignUpFormViewHelper.java", TermsClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.context.signup.helper.TermsClickListener", "android.view.View", "v", "", "void"), 105);
    }

    @Override
    public void onClick(View v) {
        try {
            // the click runs through the connectivity aspect, which decides whether the body is executed
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The array order must match the casts in TermsClickClosure.run: listener, view, join
            // point.
            Object[] args = {this, v, joinPoint};
            connectivity.onClickAround(new TermsClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static final void onClick_aroundBody0(TermsClickListener listener, View v, JoinPoint joinPoint) {
        // The event carries the model's use term and the hosting activity along with
        // EventsEnum.OPEN_SIGN_UP_TERMS_FRAGMENT, and goes out through the fragment's
        // dispatchEvent.
        UseTermEventData useTermEvent = new UseTermEventData(EventsEnum.OPEN_SIGN_UP_TERMS_FRAGMENT, listener.helper.fragment.getModel().getUseTermVO(), listener.helper.fragment.getActivity());
        listener.helper.fragment.dispatchEvent(useTermEvent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
