/*
 * Binds the top-videos list for the "TOP_VIDEOS_CHANGED" key and hides the top-videos progress
 * indicator in both outcomes.
 */
package br.com.selsafen.harmonic.context.artist.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ArtistPageTopVideosProcessor implements IMatchProcessor {

    private ArtistPageFragment fragment;

    public ArtistPageTopVideosProcessor(ArtistPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("TOP_VIDEOS_CHANGED");
    }

    @Override
    public Object execute() {

        // With a non-empty list the adapter is set and the list shown; with a null or empty one
        // the list is hidden. Either way the progress view goes to GONE, so the loading indicator
        // is cleared once this key has been handled.
        if (fragment.getModel().getTopVideos() != null && !fragment.getModel().getTopVideos().isEmpty()) {
            fragment.getViewHelper().setTopVideosAdapter(fragment.getModel().getTopVideos());
            fragment.getViewHelper().getTopVideos().setVisibility(View.VISIBLE);
            fragment.getViewHelper().getProgressTopVideos().setVisibility(View.GONE);

        } else {
            fragment.getViewHelper().getTopVideos().setVisibility(View.GONE);
            fragment.getViewHelper().getProgressTopVideos().setVisibility(View.GONE);
        }

        return null;
    }
}
