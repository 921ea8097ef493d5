/*
 * Runs the list item click body that was deferred through an around closure. It unpacks the
 * helper, list, clicked view, boxed position, boxed id and join point from the state array built
 * in AlbumListViewHelper.setListeners, then calls AlbumListViewHelper.onItemClickBody.
 */
package br.com.selsafen.harmonic.context.album.helper;

import android.view.View;
import android.widget.AdapterView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AlbumListItemClickClosure extends AroundClosure{

	public AlbumListItemClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {

		// Reads the state captured at construction, not the run argument. Indexes 0 to 5 must
		// match the array built in AlbumListViewHelper.setListeners.
		Object[] state = this.state;

		AdapterView list = (AdapterView) state[1];
		View view = (View) state[2];
		// Position and id were boxed when the state was built, so Conversions turns them back into
		// primitives.
		int position = Conversions.intValue(state[3]);
		long id = Conversions.longValue(state[4]);
		AlbumListViewHelper.onItemClickBody((AlbumListViewHelper) state[0], list, view, position, id, (JoinPoint) state[5]);
		return null;
	}

}
