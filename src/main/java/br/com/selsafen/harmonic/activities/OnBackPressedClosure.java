/*
 * Adapts the back-press around advice to the activity: run reads the activity and join point
 * stored at construction, calls onBackPressedAroundBody and returns null.
 */
package br.com.selsafen.harmonic.activities;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnBackPressedClosure extends AroundClosure {
    public OnBackPressedClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        BootstrapActivity.onBackPressedAroundBody((BootstrapActivity) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
