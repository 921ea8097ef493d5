/*
 * Runs the cover play-button click body that was deferred through an around closure. It unpacks
 * the helper, the clicked view and the join point, then calls
 * AlbumPageCoverViewHelper.onClickBody.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlbumPageCoverClickClosure extends AroundClosure {

	public AlbumPageCoverClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {

		// Indexes 0 to 2 must match the state array built in
		// AlbumPageCoverViewHelper.setListeners.
		Object[] state = this.state;

		View view = (View) state[1];
		AlbumPageCoverViewHelper.onClickBody((AlbumPageCoverViewHelper) state[0], view,
				(JoinPoint) state[2]);
		return null;
	}

}
