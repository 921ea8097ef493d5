/*
 * Shows the cover page of an editorial playlist, filled from the media list in the parent
 * EditorialPlaylistsPageFragment's model. The parent comes from the constructor or, after the
 * platform restores the fragment, from getParentFragment in onAttach. The view helper is created
 * with the layout and rebuilt on reload.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.editorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageCoverViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.Observable;

/**
 * The parent page is passed through the constructor rather than through arguments. The lint
 * suppression is what allows this constructor; a restored fragment takes its parent fragment.
 */
@SuppressLint("ValidFragment")
@FragmentModel(ignore = true)
public class EditorialPlaylistsPageCoverFragment extends BaseFragment {

    /**
     * Must be set before executeFirstLoad, which reads the parent's model through it.
     */
    private EditorialPlaylistsPageFragment parentBaseFragment;
	
    public EditorialPlaylistsPageCoverFragment(EditorialPlaylistsPageFragment parentBaseFragment) {
		this.parentBaseFragment = parentBaseFragment;
	}

    /**
     * Used when the platform restores the fragment. The page is then found in onAttach, as the
     * parent fragment.
     */
    public EditorialPlaylistsPageCoverFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (parentBaseFragment == null) {
            // The cast requires this fragment to be a child of an EditorialPlaylistsPageFragment;
            // any other parent makes it throw ClassCastException.
            parentBaseFragment = (EditorialPlaylistsPageFragment) getParentFragment();
        }
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootLayout = inflater.inflate(R.layout.fragment_editorial_playlist_cover_page, null);
    	viewHelper = new EditorialPlaylistsPageCoverViewHelper(this);
    	
    	return rootLayout;
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public void initializeView() {
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
    	// The media list is null until the parent's model has been filled. In that case the helper
    	// is not called and the cover stays as inflated.
    	if (parentBaseFragment.getModel().getMedias() != null) {
    	    getViewHelper().playlistMediaListChanged(parentBaseFragment.getModel().getMedias());
    	}
    }

	@Override
	public void reloadView() {
		// A reload only replaces the helper; the media list is not passed to it again.
		viewHelper = new EditorialPlaylistsPageCoverViewHelper(this);
	}

    @Override
    public EditorialPlaylistsPageCoverViewHelper getViewHelper() {
        if (viewHelper == null) {
        	viewHelper = new EditorialPlaylistsPageCoverViewHelper(this);
        }

        return (EditorialPlaylistsPageCoverViewHelper) viewHelper;
    }
    
    public EditorialPlaylistsPageFragment getParentBaseFragment() {
		return parentBaseFragment;
	}
}
