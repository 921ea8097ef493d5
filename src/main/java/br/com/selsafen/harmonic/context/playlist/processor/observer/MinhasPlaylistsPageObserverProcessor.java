/*
 * Draws the cover of a playlist page on playlistPlaylist. execute posts a Runnable to the view
 * from getViewPagerCover. When it runs, if the model then has a playlist, it sets the cover, the
 * title and subtitle and the cover selections, and calls checkPlaylistOwner.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.helper.page.regular.MinhasPlaylistsPageViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.MinhasPlaylistsPageModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class MinhasPlaylistsPageObserverProcessor implements IMatchProcessor {

    private MinhasPlaylistsPageFragment fragment;

    public MinhasPlaylistsPageObserverProcessor(MinhasPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "playlistPlaylist".equals((String) arg);
    }

    @Override
    public Object execute() {
        // Unlike the playlist, the view helper is checked now, when the event arrives.
        if (getViewHelper() != null) {
            getViewHelper().getViewPagerCover().post(new Runnable() {
                @Override
                public void run() {
                    // The playlist is read when the Runnable runs, not when it was posted, so the
                    // cover reflects the model at that later moment. A null playlist at that point
                    // changes nothing.
                    if (getModel().getPlaylist() != null) {
                        getViewHelper().setCover(getModel().getPlaylist());
                        getViewHelper().setCoverTitleAndSubtitle(getModel().getPlaylist());
                        getViewHelper().setCoverSelections(getModel().getPlaylist());
                        getViewHelper().checkPlaylistOwner();
                    }
                }
            });
        }
        return null;
    }

    private MinhasPlaylistsPageViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }

    private MinhasPlaylistsPageModel getModel() {
        return fragment.getModel();
    }
}
