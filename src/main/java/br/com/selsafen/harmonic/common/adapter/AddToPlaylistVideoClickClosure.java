/*
 * Around-advice closure for the video playlist click: run ignores its arguments and passes the
 * listener, view and join point held in state to the listener's click body.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddToPlaylistVideoClickClosure extends AroundClosure {

	public AddToPlaylistVideoClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AddToPlaylistVideoClickListener.onClickBody((AddToPlaylistVideoClickListener) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}

}
