/*
 * Rebuilds the add-to-playlist list when the model's playlist list changes. On
 * MINHAS_PLAYLISTS_LIST_CHANGED, execute wraps the fragment model's list in a new
 * AddMinhasPlaylistsAdapter, stores it in the view helper and attaches it to the helper's list
 * view.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.AddMinhasPlaylistsAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.AddMinhasPlaylistsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class AddMinhasPlaylistsObserverProcessor implements IMatchProcessor {

    private AddMinhasPlaylistsFragment fragment;

    public AddMinhasPlaylistsObserverProcessor(AddMinhasPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        // The cast requires a String or null argument, and a null argument gives false.
        return "MINHAS_PLAYLISTS_LIST_CHANGED".equals((String) arg);
    }

    @Override
    public Object execute() {
        // A null or empty list leaves in place whatever adapter the list view already had.
        if (fragment.getModel().getListPlayListDTO() != null && !fragment.getModel()
                .getListPlayListDTO().isEmpty()) {


            getViewHelper().setAdapter(new AddMinhasPlaylistsAdapter(AndroidAdapter.getContext(),
                    R.layout.fragment_playlist_minhas_playlists_list_item, fragment.getModel()
                    .getListPlayListDTO(), fragment));
            // This reads the adapter back from the helper, so the helper's setAdapter call must
            // run first.
            getViewHelper().getListView().setAdapter(getViewHelper().getAdapter());
        }

        return null;
    }

    private AddMinhasPlaylistsViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
