/*
 * Handles a click on the welcome screen's begin button by passing it through the
 * AspectOnClickConnectivity around advice, which may run the click body. The body dispatches an
 * event that opens the tutorial fragment. The static block builds the join point's static part
 * once, when the class loads. Each click then builds a join point and packs the listener, view and
 * join point into closure state.
 */
package br.com.selsafen.harmonic.context.signup.helper;

import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.infra.mvc.event.VoidEventData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignUpWelcomeViewHelperOnClickListener implements View.OnClickListener {

    /** The join point static part of onClick. */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /** The view helper. */
    final SignUpWelcomeViewHelper viewHelper;

    static {
        preClinit();
    }

    /**
     * Instantiates a new sign up welcome view helper on click listener.
     * 
     * @param viewHelper
     *            the view helper
     */
    SignUpWelcomeViewHelperOnClickListener(final SignUpWelcomeViewHelper viewHelper) {
        this.viewHelper = viewHelper;
    }

    /**
     * Describes onClick as a method-execution join point taking one View and returning void. The
     * static block calls this before any instance exists, so onClickStaticPart is set by the time
     * onClick first runs.
     */
    private static void preClinit() {
        Factory factory = new Factory("SignUpWelcomeViewHelper.java", SignUpWelcomeViewHelperOnClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.context.signup.helper.SignUpWelcomeViewHelperOnClickListener", "android.view.View", "v", "",
                "void"), 46);
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(final View v) {
        try {
            // Runs the click body through the connectivity aspect
            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // The order must match the closure's run method, which casts state[0] to the listener,
            // state[1] to the View and state[2] to the JoinPoint. Reordering these entries causes
            // a ClassCastException.
            Object[] args = {this, v, point};
            connectivity.onClickAround(new SignUpWelcomeViewHelperOnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable raised by the advice, checked ones included, propagates unchanged even
            // though onClick declares none.
            throw sneakyThrow(thrown);
        }
    }

    static final void onClickAroundBody(final SignUpWelcomeViewHelperOnClickListener listener, final View v, final JoinPoint point) {
        // The event carries no data, only the event type and the fragment's activity.
        VoidEventData event = new VoidEventData(EventsEnum.OPEN_TUTORIAL_FRAGMENT, null, listener.viewHelper.fragment.getActivity());
        listener.viewHelper.fragment.dispatchEvent(event);
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

}
