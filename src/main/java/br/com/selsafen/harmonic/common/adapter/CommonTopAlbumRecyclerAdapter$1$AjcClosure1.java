package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Carries the saved state so the around advice can run the actual click body.
 */
public class CommonTopAlbumRecyclerAdapter$1$AjcClosure1 extends AroundClosure {

	public CommonTopAlbumRecyclerAdapter$1$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		// The array order (listener, view, join point) must match the array built in onClick.
		Object[] state = (Object[]) this.state;
		CommonTopAlbumRecyclerAdapter$1.onClick_aroundBody0(
				(CommonTopAlbumRecyclerAdapter$1) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
