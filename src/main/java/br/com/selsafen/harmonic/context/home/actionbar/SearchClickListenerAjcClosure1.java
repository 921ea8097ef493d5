/*
 * Carries the state array of a SearchClickListener click and, when the around advice proceeds,
 * casts its three slots back and passes them to SearchClickListener.onClickBody. The args
 * parameter goes unused, and run returns null.
 */
package br.com.selsafen.harmonic.context.home.actionbar;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchClickListenerAjcClosure1 extends AroundClosure {
    public SearchClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchClickListener.onClickBody((SearchClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
