/*
 * Shows the right part of a user's playlist page, using the media held by the model of the
 * MinhasPlaylistsPageFragment passed to its constructor. The layout and view helper are created in
 * onCreateView. executeFirstLoad then forwards the parent's media list, if one exists, to the
 * helper.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.regular;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageRightViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.Observable;

@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class MinhasPlaylistsPageRightFragment extends BaseFragment {

    /**
     * The constructor is the only place this is set, and executeFirstLoad depends on it to reach
     * the parent model.
     */
    private MinhasPlaylistsPageFragment parentBaseFragment;

    public MinhasPlaylistsPageRightFragment(MinhasPlaylistsPageFragment parentBaseFragment) {
        Validator.notNull(parentBaseFragment, "parentBaseFragment");
        this.parentBaseFragment = parentBaseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootLayout = inflater.inflate(R.layout.fragment_playlist_page_right, null);

        viewHelper = new MinhasPlaylistsPageRightViewHelper(this);

        return rootLayout;
    }

    @Override
    public void initializeView() {

    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // If the parent model holds no media list yet, the helper is left empty.
        if (parentBaseFragment.getModel().getMedias() != null) {
            getViewHelper().playlistMediaListChanged(parentBaseFragment.getModel().getMedias());
        }
    }

    @Override
    public void reloadView() {
        // The previous helper is replaced by a new one, and the media list is not passed again
        // here.
        viewHelper = new MinhasPlaylistsPageRightViewHelper(this);
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public MinhasPlaylistsPageRightViewHelper getViewHelper() {
        // The helper is created on demand, so the cast that follows always has an object.
        if (viewHelper == null) {
            viewHelper = new MinhasPlaylistsPageRightViewHelper(this);
        }
        return (MinhasPlaylistsPageRightViewHelper) viewHelper;
    }

    public MinhasPlaylistsPageFragment getParentBaseFragment() {
        return parentBaseFragment;
    }
}
