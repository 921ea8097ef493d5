/*
 * Shows the tracks of an editorial playlist page once its media list arrives. On playlistMedias,
 * execute hides the progress indicator. It then either fills the music adapter and pager buttons
 * from the model's medias or, when there are none, calls disableShowSiblings.
 */
package br.com.selsafen.harmonic.context.playlist.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.playlist.fragment.page.editorial.EditorialPlaylistsPageFragment;
import br.com.selsafen.harmonic.context.playlist.helper.page.editorial.EditorialPlaylistsPageViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class EditorialPlaylistsPageMediasObserverProcessor implements IMatchProcessor {

    private EditorialPlaylistsPageFragment fragment;

    public EditorialPlaylistsPageMediasObserverProcessor(EditorialPlaylistsPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object arg) {
        return "playlistMedias".equals((String) arg);
    }

    @Override
    public Object execute() {
        // The progress is hidden before the branch, so it goes away whether or not any media
        // arrived.
        getViewHelper().getProgress().setVisibility(View.GONE);
        if (fragment.getModel().getMedias() != null && !fragment.getModel().getMedias().isEmpty()) {
            getViewHelper().setAdapterMusic(fragment.getModel().getMedias());
            getViewHelper().setViewPagerButtons(fragment.getModel().getMedias());

        } else {
            getViewHelper().disableShowSiblings();
        }
        return null;
    }

    private EditorialPlaylistsPageViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
