/*
 * Draws the cover of an editorial playlist page when the model's playlist is set. On
 * playlistPlaylist, execute posts a Runnable to the view from getViewPagerCover, and that Runnable
 * sets the cover and its title and subtitle from the model.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageViewHelper;
import br.com.selsafen.harmonic.context.playlist.model.EditorialPlaylistsPageModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class EditorialPlaylistsPagePlaylistObserverProcessor implements IMatchProcessor {

    private EditorialPlaylistsPageFragment fragment;

    public EditorialPlaylistsPagePlaylistObserverProcessor(EditorialPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "playlistPlaylist".equals((String) arg);
    }

    @Override
    public Object execute() {
        // No work is posted for a null playlist. The playlist is checked here, when the event
        // arrives, and read again inside the Runnable when it runs.
        if (getModel().getPlaylist() != null) {
            // View.post queues the update on the view's message queue, so it runs later on the UI
            // thread rather than inside this call.
            getViewHelper().getViewPagerCover().post(new Runnable() {
                @Override
                public void run() {
                    getViewHelper().setCover(getModel().getPlaylist());
                    getViewHelper().setCoverTitleAndSubtitle(getModel().getPlaylist());
                }
            });
        }
        return null;
    }

    private EditorialPlaylistsPageViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }

    private EditorialPlaylistsPageModel getModel() {
        return fragment.getModel();
    }

}
