/*
 * Shows or hides the top-albums list when match accepts "TOP_ALBUMS_CHANGED". A non-empty list in
 * the fragment's model is bound to the view helper's adapter and made visible, while a null or
 * empty list hides it.
 */
package br.com.selsafen.harmonic.context.artist.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.artist.fragment.ArtistPageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ArtistPageTopAlbumsProcessor implements IMatchProcessor {

    private ArtistPageFragment fragment;

    public ArtistPageTopAlbumsProcessor(ArtistPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("TOP_ALBUMS_CHANGED");
    }

    @Override
    public Object execute() {

        // A null fragment or model makes execute do nothing, so the list keeps its current
        // visibility.
        if (fragment != null && fragment.getModel() != null) {


            if (fragment.getModel().getTopAlbums() != null && !fragment.getModel().getTopAlbums().isEmpty()) {
                fragment.getViewHelper().setTopAlbumsAdapter(fragment.getModel().getTopAlbums());
                fragment.getViewHelper().getTopAlbums().setVisibility(View.VISIBLE);

            } else {
                fragment.getViewHelper().getTopAlbums().setVisibility(View.GONE);
            }
        }

        return null;
    }
}
