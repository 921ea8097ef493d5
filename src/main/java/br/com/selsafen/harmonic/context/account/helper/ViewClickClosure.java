/*
 * Holds a view click's helper, view and join point so AspectOnClickConnectivity can later run
 * AccountViewHelper.onClick_aroundBody0 through run.
 */
package br.com.selsafen.harmonic.context.account.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickClosure extends AroundClosure {

    public ViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the array built in AccountViewHelper.onClick.
        AccountViewHelper.onClick_aroundBody0((AccountViewHelper) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
