/*
 * Shows the other half of an editorial playlist page, reading its media from the model of the
 * EditorialPlaylistsPageFragment that holds it. That page is passed to the constructor or, when
 * the platform recreates the fragment with no arguments, looked up as the parent fragment in
 * onAttach. The layout and view helper are built in onCreateView, and executeFirstLoad then gives
 * the helper the parent's media list if one exists.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.editorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageRightViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.Observable;

@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class EditorialPlaylistsPageRightFragment extends BaseFragment {

    /**
     * executeFirstLoad reads this field, so it has to be set by the constructor or by onAttach
     * before that call.
     */
    private EditorialPlaylistsPageFragment parentBaseFragment;

    public EditorialPlaylistsPageRightFragment(EditorialPlaylistsPageFragment parentBaseFragment) {
        Validator.notNull(parentBaseFragment, "parentBaseFragment");
        this.parentBaseFragment = parentBaseFragment;
    }

    /**
     * Used when the platform restores the fragment. The page is then found in onAttach, as the
     * parent fragment.
     */
    public EditorialPlaylistsPageRightFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A constructor-supplied parent is never overwritten. The cast relies on the enclosing
        // fragment being an EditorialPlaylistsPageFragment.
        if (parentBaseFragment == null) {
            parentBaseFragment = (EditorialPlaylistsPageFragment) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootLayout = inflater.inflate(R.layout.fragment_editorial_playlist_page_right, null);

        viewHelper = new EditorialPlaylistsPageRightViewHelper(this);

        return rootLayout;
    }

    @Override
    public void initializeView() {

    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // Nothing is shown when the parent model has no media list yet.
        if (parentBaseFragment.getModel().getMedias() != null) {
            getViewHelper().playlistMediaListChanged(parentBaseFragment.getModel().getMedias());
        }
    }

    @Override
    public void reloadView() {
        // The old helper is discarded, and the new one starts without the media list.
        viewHelper = new EditorialPlaylistsPageRightViewHelper(this);
    }

    @Override
    public void update(Observable observable, Object data) {
    }

    @Override
    public EditorialPlaylistsPageRightViewHelper getViewHelper() {
        // The helper is built on first use, so the cast below always has an instance to return.
        if (viewHelper == null) {
            viewHelper = new EditorialPlaylistsPageRightViewHelper(this);
        }
        return (EditorialPlaylistsPageRightViewHelper) viewHelper;
    }

    public EditorialPlaylistsPageFragment getParentBaseFragment() {
        return parentBaseFragment;
    }
}
