/*
 * Holds a top-album click for the connectivity advice; run ignores its argument array, unpacks
 * listener, view and join point from the constructor's state, and calls onClick_aroundBody0.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CommonTopAlbumItemClickListenerClosure extends AroundClosure {

	public CommonTopAlbumItemClickListenerClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = (Object[]) this.state;
		CommonTopAlbumItemClickListener.onClick_aroundBody0(
				(CommonTopAlbumItemClickListener) state[0],
				(View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
