/*
 * Carries the adapter, clicked view and join point from ExploreTopHighlightAdapter.onClick into
 * the around advice. run ignores its own argument array and passes the captured state, in that
 * order, to onClickBody.
 */
package br.com.selsafen.harmonic.context.explore.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExploreTopHighlightAdapterClickClosure extends AroundClosure {
	public ExploreTopHighlightAdapterClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ExploreTopHighlightAdapter.onClickBody(
				(ExploreTopHighlightAdapter) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}
}
