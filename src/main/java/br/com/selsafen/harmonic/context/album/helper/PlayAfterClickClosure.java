/*
 * Continues a play-after click inside the connectivity aspect's around advice: run reads the
 * listener, view and join point from state and calls PlayAfterClickListener.onClickBody.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PlayAfterClickClosure extends AroundClosure {

	public PlayAfterClickClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		Object[] state = this.state;
		PlayAfterClickListener.onClickBody((PlayAfterClickListener)state[0],(View)state[1],(JoinPoint)state[2]);
		return null;
	}
}
