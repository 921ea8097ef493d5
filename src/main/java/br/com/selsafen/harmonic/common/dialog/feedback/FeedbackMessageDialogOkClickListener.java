/*
 * Dismisses the feedback message dialog when its OK button is clicked, once the click has passed
 * the connectivity aspect's around advice. The join-point description is built once at class load.
 * Each click wraps it with this listener and the view, then puts all three into a closure for
 * onClickAround. The dismiss itself is done in onClick_aroundBody0, which is reached only when the
 * advice proceeds through the closure.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.app.Dialog;
import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class FeedbackMessageDialogOkClickListener implements View.OnClickListener {
    /**
     * Set once by the static initializer, before any click can arrive.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final FeedbackMessageDialog fragment;
    private final Dialog dialog;

    static {
        initJoinPoints();
    }

    FeedbackMessageDialogOkClickListener(FeedbackMessageDialog feedbackMessageDialog, Dialog dialog) {
        this.fragment = feedbackMessageDialog;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackMessageDialog.java", FeedbackMessageDialogOkClickListener.class);
        joinPointStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "br.com.selsafen.harmonic.common.dialog.feedback.FeedbackMessageDialogOkClickListener", "android.view.View", "v", "",
                "void"), 96);
    }

    // The click is routed through the connectivity aspect before the body runs.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPointStaticPart, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // Slots must stay listener, view, join point to match the closure's casts.
            Object[] args = {this, v, point};
            connectivity.onClickAround(new FeedbackMessageDialogOkClickListenerClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void onClick_aroundBody0(FeedbackMessageDialogOkClickListener listener, View v, JoinPoint point) {
        listener.dialog.dismiss();
    }

    /**
     * The thrown value is cast to the caller-inferred T, so checked throwables leave onClick
     * undeclared; the throw at the call site only satisfies flow analysis.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
