/*
 * Handles the cancel button of the feedback confirm dialog. The click passes through the
 * connectivity aspect's around advice; then any dismiss listener held by the owner's dialog VO is
 * called, and only after that is the dialog closed. The join-point description is built once at
 * class load. Each click wraps it with this listener and the view into a closure for
 * onClickAround, which reaches onClick_aroundBody0 only when it proceeds.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.app.Dialog;
import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * cancel button OnClickListener
 */
class FeedbackOnClickDialogCancelClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final FeedbackOnClickDialog owner;
    private final Dialog dialog;

    static {
        initJoinPoints();
    }

    FeedbackOnClickDialogCancelClickListener(FeedbackOnClickDialog feedbackOnClickDialog, Dialog dialog) {
        this.owner = feedbackOnClickDialog;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackOnClickDialog.java", FeedbackOnClickDialogCancelClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogCancelClickListener", "android.view.View", "v", "", "void"), 85);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            // Slot order listener, view, join point must match the casts in the closure's run.
            Object[] state = new Object[]{this, v, joinPoint};
            connectivity.onClickAround(new FeedbackOnClickDialogCancelClickListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static final void onClick_aroundBody0(FeedbackOnClickDialogCancelClickListener listener, View v, JoinPoint joinPoint) {
        // The dismiss listener is optional and transient in the VO, so it may be absent; the
        // dialog still closes either way.
        if (listener.owner.dialogVO.getDismissClickListener() != null) {
            listener.owner.dialogVO.getDismissClickListener().onClick(v);
        }
        listener.dialog.dismiss();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
