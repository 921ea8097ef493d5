/*
 * Holds a feedback cancel click for the connectivity advice: run ignores its argument array,
 * unpacks listener, view and join point from the constructor's state, and calls
 * onClick_aroundBody0, returning null.
 */
package br.com.selsafen.harmonic.common.dialog.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackOnClickDialogCancelClickListenerClosure extends AroundClosure {
    public FeedbackOnClickDialogCancelClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FeedbackOnClickDialogCancelClickListener.onClick_aroundBody0((FeedbackOnClickDialogCancelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
