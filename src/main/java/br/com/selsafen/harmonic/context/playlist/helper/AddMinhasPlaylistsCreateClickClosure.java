/*
 * Around-advice closure for a create-playlist click: its state holds the listener, the clicked
 * View and the JoinPoint, and run() passes them in that order to handleClick and returns null.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddMinhasPlaylistsCreateClickClosure extends
		AroundClosure {

	public AddMinhasPlaylistsCreateClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		AddMinhasPlaylistsCreateClickListener.handleClick(
				(AddMinhasPlaylistsCreateClickListener) state[0],
				(View) state[1], 
				(JoinPoint) state[2]
		);
		return null;
	}
}
