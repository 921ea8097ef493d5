/*
 * Updates the album list fragment after its model notifies ALBUM_LIST_CHANGED. It hides the
 * progress bar, then shows the albums or leaves the screen. When the list has items, it sets the
 * first album's display artist as the action bar title and fills the adapter. When the list is
 * null or empty, it posts a back press through a main-looper handler.
 */
package br.com.selsafen.harmonic.context.album.processor.observer;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import br.com.selsafen.harmonic.context.album.fragment.AlbumListFragment;
import br.com.selsafen.harmonic.context.album.model.AlbumListModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

/**
 * The Class AlbumListChangedProcessorObserver.
 */
public class AlbumListChangedProcessorObserver implements IMatchProcessor {

	/** The fragment. */
	private AlbumListFragment fragment;

	/** The handler. */
	private Handler handler;

	/**
	 * Instantiates a new album list changed processor observer.
	 * 
	 * @param fragment
	 *            the fragment
	 */
	public AlbumListChangedProcessorObserver(AlbumListFragment fragment) {
		this.fragment = fragment;
		// Bound to the main looper so that fail can run the back press on the UI thread.
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public boolean match(Object object) {
		// Only this exact tag matches. ARTIST_LIST_CHANGED, sent by setArtistUid, is ignored.
		return AlbumListModel.ALBUM_LIST_CHANGED.equals(object);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public Object execute() {
		// Hidden before branching, so the spinner disappears on both the success and the failure
		// path.
		fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
		if (fragment.getModel().getAlbumList() == null
				|| fragment.getModel().getAlbumList().isEmpty()) {
			fail();
		} else {
			success();
		}
		return null;
	}

	/**
	 * Success.
	 */
	private void success() {
		// The title comes only from the first album. If its display artist is null, the title is
		// left as it was. Upper-casing uses the default locale, which the DefaultLocale
		// suppression on execute covers.
		if (fragment.getModel().getAlbumList().get(0).getDisplayArtist() != null) {
			((AppCompatActivity) fragment.getActivity()).getSupportActionBar()
					.setTitle(
							fragment.getModel().getAlbumList().get(0)
									.getDisplayArtist().toUpperCase());
		}

		fragment.getViewHelper().setAdapter(fragment.getModel().getAlbumList());

	}

	/**
	 * Fail.
	 */
	private void fail() {
		// Posting defers the back press to a later main-thread turn instead of calling it inside
		// the observer notification.
		this.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.getActivity().onBackPressed();
			}
		});
	}

}
