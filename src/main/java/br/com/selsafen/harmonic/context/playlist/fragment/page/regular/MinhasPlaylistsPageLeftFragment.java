/*
 * Shows the left part of a user's playlist page, reading its media from the model of the
 * MinhasPlaylistsPageFragment given to its constructor. It extends BaseFragmentErrorSupport rather
 * than BaseFragment. onCreateView builds the view helper, and executeFirstLoad then passes it the
 * parent's media list when present.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.regular;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.fragment.BaseFragmentErrorSupport;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageLeftViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.util.Validator;

@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class MinhasPlaylistsPageLeftFragment extends BaseFragmentErrorSupport {

    /**
     * Only the constructor sets this field, and executeFirstLoad reads its model, so a fragment
     * created any other way has no page to read from.
     */
    private MinhasPlaylistsPageFragment parentBaseFragment;

    public MinhasPlaylistsPageLeftFragment(MinhasPlaylistsPageFragment parentBaseFragment) {
        Validator.notNull(parentBaseFragment, "parentBaseFragment");
        this.parentBaseFragment = parentBaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootLayout = inflater.inflate(R.layout.fragment_playlist_page_left, null);

        viewHelper = new MinhasPlaylistsPageLeftViewHelper(this);

        return rootLayout;
    }

    @Override
    public void initializeView() {

    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // While the parent model has no media list, the helper is not called.
        if (parentBaseFragment.getModel().getMedias() != null) {
            getViewHelper().playlistMediaListChanged(parentBaseFragment.getModel().getMedias());
        }
    }

    @Override
    public void reloadView() {
        // Each reload swaps in a new helper without replaying the media list.
        viewHelper = new MinhasPlaylistsPageLeftViewHelper(this);
    }

    @Override
    public MinhasPlaylistsPageLeftViewHelper getViewHelper() {
        // The helper is built on first use, so getViewHelper never returns null.
        if (viewHelper == null) {
            viewHelper = new MinhasPlaylistsPageLeftViewHelper(this);
        }
        return (MinhasPlaylistsPageLeftViewHelper) viewHelper;
    }

    public MinhasPlaylistsPageFragment getParentBaseFragment() {
        return parentBaseFragment;
    }
}
