package br.com.selsafen.harmonic.context.album.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.context.album.helper.AlbumPageRightViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.util.Validator;

/**
 * @see BaseFragment to see inherited methods and methods to override
 */
@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class AlbumPageRightFragment extends BaseFragmentErrorSupport {
	
	private AlbumPageFragment parentBaseFragment;
	
	/**
	 * The parent is required; the media list is always read from its model.
	 */
	public AlbumPageRightFragment(AlbumPageFragment parentFragment) {
		Validator.notNull(parentFragment, "parentFragment");
		parentBaseFragment = parentFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		//Inflate layout fragment
		rootLayout = inflater.inflate(R.layout.fragment_album_page_right, null);
		//Setando a ViewHelper
		viewHelper = new AlbumPageRightViewHelper(this);
		return rootLayout;
	}
	
	@Override
	public void initializeView() {
		//Overided here this fragment hasn't access the views when this fragment is rendered, 
		//so all the initialize view process is realized in the onCreateView
	}
	
	@Override
	public void executeFirstLoad(Bundle savedInstanceState) {
		// Nothing is pushed to the helper while the parent's media list is still null.
		if (parentBaseFragment.getModel().getMediaList() != null) {
			getViewHelper().mediaListChanged(parentBaseFragment.getModel().getMediaList());
		}
	}

	@Override
	public void reloadView() {
		// The helper is replaced right away, and the parent's media list is not pushed to it
		// again.
		viewHelper = new AlbumPageRightViewHelper(this);
	}

	@Override
	public AlbumPageRightViewHelper getViewHelper() {
		if (viewHelper == null) {
			 // Built lazily, so a call before onCreateView still returns a helper.
			 viewHelper = new AlbumPageRightViewHelper(this);
		}
		return (AlbumPageRightViewHelper) viewHelper;
	}
	
	public AlbumPageFragment getParentBaseFragment() {
		return parentBaseFragment;
	}
}
