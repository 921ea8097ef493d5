/*
 * Refreshes the top-music list on the artist page for the "TOP_AUDIOS_CHANGED" key, using the top
 * audios held in the fragment's model.
 */
package br.com.selsafen.harmonic.context.artist.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ArtistPageTopAudioProcessor implements IMatchProcessor {

    private ArtistPageFragment fragment;

    public ArtistPageTopAudioProcessor(ArtistPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("TOP_AUDIOS_CHANGED");
    }

    @Override
    public Object execute() {

        // Only a non-null, non-empty list is bound and shown. Otherwise the list is set to GONE,
        // so it takes no layout space and any previously bound items stay out of view.
        if (fragment.getModel().getTopAudios() != null && !fragment.getModel().getTopAudios().isEmpty()) {
            fragment.getViewHelper().setTopMusicAdapter(fragment.getModel().getTopAudios());
            fragment.getViewHelper().getTopMusics().setVisibility(View.VISIBLE);

        } else {
            fragment.getViewHelper().getTopMusics().setVisibility(View.GONE);
        }

        return null;
    }
}
