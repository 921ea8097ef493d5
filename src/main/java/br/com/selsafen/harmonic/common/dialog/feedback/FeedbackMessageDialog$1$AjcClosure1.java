package br.com.selsafen.harmonic.common.dialog.feedback;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The aspect invokes this to run the click body. The state holds the listener, the view and the
 * join point, in that order.
 */
public class FeedbackMessageDialog$1$AjcClosure1 extends AroundClosure {
    public FeedbackMessageDialog$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        FeedbackMessageDialog$1.onClick_aroundBody0((FeedbackMessageDialog$1) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
