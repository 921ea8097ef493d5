/*
 * On the viewLoaded event, selects the button returned by the view helper's getBtPrivate, making
 * that the starting state of the create-playlist view.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.CreatePlaylistsFragment;
import br.com.selsafen.harmonic.context.playlist.helper.CreatePlaylistsViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class CreatePlaylistsObserverProcessor implements IMatchProcessor {
    private CreatePlaylistsFragment fragment;

    public CreatePlaylistsObserverProcessor(CreatePlaylistsFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public boolean match(Object arg) {
        // Matches only the exact string viewLoaded. The cast requires the argument to be a String
        // or null.
        return "viewLoaded".equals((String) arg);
    }

    @Override
    public Object execute() {
        getViewHelper().getBtPrivate().setSelected(Boolean.TRUE);
        return null;
    }

    private CreatePlaylistsViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
