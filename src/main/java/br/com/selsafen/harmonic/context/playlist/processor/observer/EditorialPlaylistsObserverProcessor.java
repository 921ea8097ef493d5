/*
 * Fills the editorial playlists view when the recommended list in the fragment's model changes. On
 * editorialPlaylistsRecomendadasChanged, execute hands the model's list to the view helper's
 * setEditorialPlaylistAdapter.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.EditorialPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.EditorialPlaylistsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class EditorialPlaylistsObserverProcessor implements IMatchProcessor {

    private EditorialPlaylistsFragment fragment;

    public EditorialPlaylistsObserverProcessor(EditorialPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "editorialPlaylistsRecomendadasChanged".equals((String) arg);
    }

    @Override
    public Object execute() {

        // A null or empty list skips the call entirely, so nothing already shown is touched or
        // cleared.
        if(fragment.getModel().getEditorialPlaylistsList()!=null
                && !fragment.getModel().getEditorialPlaylistsList().isEmpty()){
            getViewHelper().setEditorialPlaylistAdapter(fragment.getModel().getEditorialPlaylistsList());
        }
        return null;
    }

    private EditorialPlaylistsViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }

}
