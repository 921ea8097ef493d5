/*
 * Around-advice closure that unpacks the listener, view and join point stored by
 * SyncPlaylistButtonListener.onClick, and runs the real click body once the advice proceeds.
 */
package br.com.selsafen.harmonic.common.clicklistener;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

final class SyncPlaylistButtonClickClosure extends AroundClosure {

    public SyncPlaylistButtonClickClosure(Object[] args) {

	super(args);

    }

    @Override
    public Object run(Object[] args) {

	Object[] state = this.state;

	// Runs the original click body
	SyncPlaylistButtonListener.onClickBody((SyncPlaylistButtonListener) state[0], (View) state[1],
		(JoinPoint) state[2]);

	return null;
    }
}
