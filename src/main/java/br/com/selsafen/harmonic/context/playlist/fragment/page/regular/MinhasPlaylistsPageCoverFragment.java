/*
 * Shows the cover section of a user's playlist page, filled from the model of the
 * MinhasPlaylistsPageFragment passed to its constructor. onCreateView inflates the cover layout
 * and builds the view helper, then executeFirstLoad hands the parent's media list, when present,
 * to that helper.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.regular;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageCoverViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;

import java.util.Observable;

@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class MinhasPlaylistsPageCoverFragment extends BaseFragment {

    /**
     * Only the constructor sets this field, and executeFirstLoad dereferences it.
     */
    private MinhasPlaylistsPageFragment parentBaseFragment;

    public MinhasPlaylistsPageCoverFragment(MinhasPlaylistsPageFragment baseFragment) {
        super();
        this.parentBaseFragment = baseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootLayout = inflater.inflate(R.layout.fragment_playlist_cover_page, null);

        viewHelper = new MinhasPlaylistsPageCoverViewHelper(this);

        return rootLayout;
    }

    @Override
    public void initializeView() {
    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {

        // This step is skipped while the parent model holds no media list.
        if (parentBaseFragment.getModel().getMedias() != null) {
            getViewHelper().playlistMediaListChanged(parentBaseFragment.getModel().getMedias());
        }

    }

    @Override
    public void reloadView() {
        // Here the new helper is built inside a task posted to the inherited handler, so the swap
        // happens later on that handler's thread rather than during reloadView.
        handler.post(new Runnable() {
            @Override
            public void run() {
                viewHelper = new MinhasPlaylistsPageCoverViewHelper(MinhasPlaylistsPageCoverFragment.this);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public MinhasPlaylistsPageCoverViewHelper getViewHelper() {
        // The helper is created lazily, so the cast below always gets an instance.
        if (viewHelper == null) {
            viewHelper = new MinhasPlaylistsPageCoverViewHelper(this);
        }
        return (MinhasPlaylistsPageCoverViewHelper) viewHelper;
    }

    public MinhasPlaylistsPageFragment getParentBaseFragment() {
        return parentBaseFragment;
    }
}
