/*
 * Its run ignores the array it is given and calls NavigationDrawerFragment.performClick with the
 * fragment, view and join point stored at construction, then returns null.
 */
package br.com.selsafen.harmonic.context.sidebar.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the connectivity aspect; runs the drawer's click handling.
 */
public class NavigationDrawerFragmentClickClosure extends AroundClosure {
    public NavigationDrawerFragmentClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
	NavigationDrawerFragment.performClick((NavigationDrawerFragment)(this.state[0]), (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
