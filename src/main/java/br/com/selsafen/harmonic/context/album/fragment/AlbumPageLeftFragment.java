/*
 * Left pane of the album page, which renders the parent AlbumPageFragment's media list through an
 * AlbumPageLeftViewHelper. Unlike the cover pane, it builds its helper in onCreateView, leaves
 * initializeView empty and rebuilds inline on reload. It ignores observable notifications.
 */
package br.com.selsafen.harmonic.context.album.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.album.helper.AlbumPageLeftViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.Observable;

/**
 * @see BaseFragment to see inherited methods and methods to override
 */
@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class AlbumPageLeftFragment extends BaseFragment {
	
	/**
	 * Supplies the model whose media list is drawn; the constructor requires it to be non-null.
	 */
	private AlbumPageFragment parentBaseFragment;
	
	public AlbumPageLeftFragment(AlbumPageFragment parentFragment) {
		Validator.notNull(parentFragment, "parentFragment");
		parentBaseFragment = parentFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate layout fragment
		rootLayout = inflater.inflate(R.layout.fragment_album_page_left, null);
		// The helper is built right after inflation because initializeView does nothing here.
		viewHelper = new AlbumPageLeftViewHelper(this);
		
		return rootLayout;
	}
	
	
	@Override
	public void initializeView() {
		//Sobrecarregado aqui pois este fragmento não tem acesso a views ao ser renderizado,
		//sendo assim todo o processo é realizado no metodo onCreateView
	}
	
	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// Draws only if the parent already holds a list; a null list leaves the helper untouched.
		if (parentBaseFragment.getModel().getMediaList() != null) {
			getViewHelper().mediaListChanged(parentBaseFragment.getModel().getMediaList());
		}
	}
	
	@Override
	public void reloadView() {
		// Rebuilt inline on the calling thread, where the cover pane posts its rebuild. The list
		// is not pushed to the new helper.
		viewHelper = new AlbumPageLeftViewHelper(this);
	}

	/**
	 * Notifications are ignored, so the list reaches the helper only in executeFirstLoad.
	 */
	@Override
	public void update(Observable observable, Object data) {

	}

	public AlbumPageFragment getParentBaseFragment() {
		return parentBaseFragment;
	}
	
	@Override
	public AlbumPageLeftViewHelper getViewHelper() {
		if (viewHelper == null) {
			viewHelper = new AlbumPageLeftViewHelper(this);
		}
		return (AlbumPageLeftViewHelper) viewHelper;
	}
}
