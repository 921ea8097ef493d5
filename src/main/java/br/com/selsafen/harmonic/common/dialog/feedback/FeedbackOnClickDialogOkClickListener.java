/*
 * Handles the OK button of the feedback confirm dialog. After the click passes the connectivity
 * aspect's around advice, the dialog is dismissed and the click goes on to the OK listener held by
 * the owner's dialog VO. The join-point description is built once at class load. Each click wraps
 * it with this listener and the view into a closure for onClickAround, and that closure reaches
 * onClick_aroundBody0 when the advice proceeds.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.app.Dialog;
import android.view.View;

import br.com.selsafen.harmonic.common.aspect.AspectOnClickConnectivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*
 * ok button OnClickListener
 */
class FeedbackOnClickDialogOkClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final FeedbackOnClickDialog owner;
    private final Dialog dialog;

    static {
        initJoinPoints();
    }

    FeedbackOnClickDialogOkClickListener(FeedbackOnClickDialog feedbackOnClickDialog, Dialog dialog) {
        this.owner = feedbackOnClickDialog;
        this.dialog = dialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FeedbackOnClickDialog.java", FeedbackOnClickDialogOkClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "br.com.selsafen.harmonic.common.dialog.feedback.FeedbackOnClickDialogOkClickListener", "android.view.View", "v", "", "void"), 76);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            AspectOnClickConnectivity connectivity = AspectOnClickConnectivity.aspectOf();
            Object[] state = new Object[]{this, v, joinPoint};
            connectivity.onClickAround(new FeedbackOnClickDialogOkClickListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    static final void onClick_aroundBody0(FeedbackOnClickDialogOkClickListener listener, View v, JoinPoint joinPoint) {
        // Dismissal comes first, so the dialog is already closed when the OK listener runs; there
        // is no null check here, so the VO must carry an OK listener.
        listener.dialog.dismiss();
        listener.owner.dialogVO.getOkClickListener().onClick(v);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
