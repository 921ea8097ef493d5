/*
 * Listens for playlistVisibility on a playlist page. execute only calls the fragment's
 * getViewHelper, discards the result and returns null.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsPageVisibilityObserverProcessor implements IMatchProcessor {

    private MinhasPlaylistsPageFragment fragment;

    public MinhasPlaylistsPageVisibilityObserverProcessor(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        // Matches the exact string playlistVisibility, and the cast needs a String or null.
        return "playlistVisibility".equals((String) arg);
    }

    @Override
    public Object execute() {
        getViewHelper();
        return null;
    }

    private MinhasPlaylistsPageViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
