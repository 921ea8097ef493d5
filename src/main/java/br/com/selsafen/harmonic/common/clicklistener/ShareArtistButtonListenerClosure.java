/*
 * Holds a ShareArtistButtonListener, its view and its join point, and when run passes them to
 * onClickBody.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareArtistButtonListenerClosure extends AroundClosure {

	public ShareArtistButtonListenerClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {

		// Uses the constructor's array, in the order onClick packed it.
		Object[] array = this.state;
		((ShareArtistButtonListener) array[0]).onClickBody((View) array[1], (JoinPoint) array[2]);
		return null;
	}
}
