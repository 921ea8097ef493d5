/*
 * Reacts to the SET_GENRE_IMAGE_URL notification by reading the genre image URL from the
 * fragment's model at execution time and passing it to the view helper's genre image view.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExplorePageGenreImageProcessor implements IMatchProcessor {

    private ExplorePageFragment fragment;

    public ExplorePageGenreImageProcessor(ExplorePageFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_GENRE_IMAGE_URL");
    }

    @Override
    public Object execute() {
        fragment.getViewHelper().setImageViewGenre(fragment.getModel().getGenreImageUrl());
        return null;
    }
}
