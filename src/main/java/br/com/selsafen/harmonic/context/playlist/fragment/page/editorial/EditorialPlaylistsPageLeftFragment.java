/*
 * Shows one half of an editorial playlist page, drawing its media from the model of an enclosing
 * EditorialPlaylistsPageFragment. The parent page comes either from the constructor or, after the
 * platform rebuilds the fragment through the no-argument constructor, from getParentFragment in
 * onAttach. onCreateView inflates the layout and builds the view helper, and executeFirstLoad then
 * hands the parent model's media list, when it exists, to that helper.
 */
package br.com.selsafen.harmonic.context.playlist.fragment.page.editorial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageLeftViewHelper;
import br.com.selsafen.infra.mvc.annotations.FragmentModel;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.util.Validator;

import java.util.Observable;

@FragmentModel(ignore = true)
@SuppressLint("ValidFragment")
public class EditorialPlaylistsPageLeftFragment extends BaseFragment {

    /**
     * Source of the media list. It is set by the constructor or in onAttach, and executeFirstLoad
     * dereferences it, so it must be set before the first load.
     */
    private EditorialPlaylistsPageFragment parentBaseFragment;

    public EditorialPlaylistsPageLeftFragment(EditorialPlaylistsPageFragment parentBaseFragment) {
        Validator.notNull(parentBaseFragment, "parentBaseFragment");
        this.parentBaseFragment = parentBaseFragment;
    }

    /**
     * Used when the platform restores the fragment. The page is then found in onAttach, as the
     * parent fragment.
     */
    public EditorialPlaylistsPageLeftFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is filled only when empty, so a page given to the constructor is kept. The
        // cast assumes the enclosing fragment is an EditorialPlaylistsPageFragment.
        if (parentBaseFragment == null) {
            parentBaseFragment = (EditorialPlaylistsPageFragment) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootLayout = inflater.inflate(R.layout.fragment_editorial_playlist_page_left, null);

        viewHelper = new EditorialPlaylistsPageLeftViewHelper(this);

        return rootLayout;
    }

    @Override
    public void initializeView() {

    }

    @Override
    public void executeFirstLoad(Bundle savedInstanceState) {
        // A null list means the parent has no media yet, so the helper is left untouched.
        if (parentBaseFragment.getModel().getMedias() != null) {
            getViewHelper().playlistMediaListChanged(parentBaseFragment.getModel().getMedias());
        }
    }

    @Override
    public void reloadView() {
        // Each reload builds a new helper, and it is not fed the media list here.
        viewHelper = new EditorialPlaylistsPageLeftViewHelper(this);
    }

    @Override
    public void update(Observable observable, Object data) {

    }

    @Override
    public EditorialPlaylistsPageLeftViewHelper getViewHelper() {
        // The helper is created lazily, so callers that run before onCreateView still get one.
        if (viewHelper == null) {
            viewHelper = new EditorialPlaylistsPageLeftViewHelper(this);
        }
        return (EditorialPlaylistsPageLeftViewHelper) viewHelper;
    }

    public EditorialPlaylistsPageFragment getParentBaseFragment() {
        return parentBaseFragment;
    }
}
