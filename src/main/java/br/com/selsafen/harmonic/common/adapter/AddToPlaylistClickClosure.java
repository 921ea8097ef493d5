/*
 * Around-advice closure for the album playlist click: run ignores its arguments and passes the
 * listener, view and join point held in state to the listener's click body.
 */
package br.com.selsafen.harmonic.common.adapter;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddToPlaylistClickClosure extends AroundClosure {

	public AddToPlaylistClickClosure(Object[] state) {
		super(state);

	}

	@Override
	public Object run(Object[] parms) {
		Object[] state = this.state;
		AddToPlaylistClickListener.onClickBody((AddToPlaylistClickListener) state[0], (View) state[1],
				(JoinPoint) state[2]);
		return null;
	}

}
