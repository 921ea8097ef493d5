/*
 * Holds a feedback-message OK click for the connectivity advice: run ignores its argument array,
 * unpacks listener, view and join point from the constructor's state, and calls
 * onClick_aroundBody0, returning null.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackMessageDialogOkClickListenerClosure extends AroundClosure {
    public FeedbackMessageDialogOkClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FeedbackMessageDialogOkClickListener.onClick_aroundBody0((FeedbackMessageDialogOkClickListener) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
