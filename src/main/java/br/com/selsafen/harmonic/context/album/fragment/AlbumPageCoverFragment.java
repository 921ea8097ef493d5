/*
 * Cover pane that draws the media list held by its parent AlbumPageFragment's model, through an
 * AlbumPageCoverViewHelper. It keeps no model of its own and ignores observable notifications, so
 * it shows the list as it stood at first load.
 */
package br.com.selsafen.harmonic.context.album.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.album.helper.AlbumPageCoverViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.Observable;

/**
 * @see BaseFragment to see inherited methods and methods to override
 */
@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class AlbumPageCoverFragment extends BaseFragment {
	
	/**
	 * Parent whose model supplies the media list; the constructor requires it to be non-null.
	 */
	private AlbumPageFragment parentBaseFragment;
	
	public AlbumPageCoverFragment(AlbumPageFragment parentBaseFragment) {
		Validator.notNull(parentBaseFragment, "parentBaseFragment");
		this.parentBaseFragment = parentBaseFragment;
	}
	
	/**
	 * Inflated with no parent view, so no layout params from the container are applied.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate layout fragment
		rootLayout = inflater.inflate(R.layout.fragment_album_page_cover, null);
		return rootLayout;
	}
	
	@Override
	public void initializeView() {
		viewHelper = new AlbumPageCoverViewHelper(this);
	}
	
	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// The helper is rebuilt here even though initializeView already made one.
		viewHelper = new AlbumPageCoverViewHelper(this);
		
		// A null list leaves the helper untouched, and nothing in this class pushes the list again
		// later.
		if (parentBaseFragment.getModel().getMediaList() != null) {
			getViewHelper().mediaListChanged(parentBaseFragment.getModel().getMediaList());
		}
	}
	
	@Override
	public void reloadView() {
		// The rebuild is posted to the handler rather than done inline, unlike the left pane.
		handler.post(new Runnable() {

			@Override
			public void run() {
				//Recarga a ViewHelper sendo usada atualmente
				viewHelper = new AlbumPageCoverViewHelper(AlbumPageCoverFragment.this);
			}
		});
	}
	
	@Override
	public void update(Observable observable, Object data) {
		
	}
	
	@Override
	public AlbumPageCoverViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new AlbumPageCoverViewHelper(this);
		}
		return (AlbumPageCoverViewHelper) viewHelper;
	}
	
	public AlbumPageFragment getParentBaseFragment() {
		return parentBaseFragment;
	}
}
