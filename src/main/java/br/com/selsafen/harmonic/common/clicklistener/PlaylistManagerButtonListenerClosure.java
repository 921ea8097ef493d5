/*
 * Holds a PlaylistManagerButtonListener, its view and its join point, and when run passes them to
 * onClickBody.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlaylistManagerButtonListenerClosure extends AroundClosure {

	public PlaylistManagerButtonListenerClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] state) {

		// Reads the array given at construction, not the run argument.
		Object[] array = this.state;
		((PlaylistManagerButtonListener) array[0]).onClickBody((View) array[1], (JoinPoint) array[2]);
		return null;
	}
}
