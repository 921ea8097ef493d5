/*
 * Refreshes the playlist list when minhasPlaylistsListChanged arrives. execute ends the loading
 * state through loadingView and, if the model's list has entries, passes that list to the view
 * helper's setAdapter.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.MinhasPlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.MinhasPlaylistsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsObserverProcessor implements IMatchProcessor {

    private MinhasPlaylistsFragment fragment;

    public MinhasPlaylistsObserverProcessor(MinhasPlaylistsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "minhasPlaylistsListChanged".equals((String) arg);
    }

    @Override
    public Object execute() {
        // loadingView runs for every event, even with a null or empty list, so the loading state
        // ends whether or not there is anything to show.
        getViewHelper().loadingView(false, fragment.getModel().getPlaylistListDTO());

        if (fragment.getModel().getPlaylistListDTO() != null && !fragment.getModel().getPlaylistListDTO
                ().isEmpty()) {
            getViewHelper().setAdapter(fragment.getModel().getPlaylistListDTO());
        }

        return null;


    }

    private MinhasPlaylistsViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
