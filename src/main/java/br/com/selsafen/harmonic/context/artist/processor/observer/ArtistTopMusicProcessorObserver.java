/*
 * On "MEDIA_LIST_CHANGED", hides the top-music fragment's progress bar and hands the model's
 * current media list to the view helper's adapter.
 */
package br.com.selsafen.harmonic.context.artist.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.artist.fragment.ArtistTopMusicFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ArtistTopMusicProcessorObserver implements IMatchProcessor {

    private ArtistTopMusicFragment fragment;

    public ArtistTopMusicProcessorObserver(ArtistTopMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        // Calling equals on the constant means a null object simply fails to match instead of
        // throwing.
        return "MEDIA_LIST_CHANGED".equals(object);
    }

    @Override
    public Object execute() {

        fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
        fragment.getViewHelper().setMediaListAdapter(fragment.getModel().getMediaList());

        return null;
    }
}
