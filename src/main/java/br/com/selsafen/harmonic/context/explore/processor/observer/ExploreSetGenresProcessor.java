/*
 * Reacts to the SET_GENRE_DTO notification by feeding the genre DTO in the explore fragment's
 * model to two adapters: related genres and highlights.
 */
package br.com.selsafen.harmonic.context.explore.processor.observer;

import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;

public class ExploreSetGenresProcessor implements IMatchProcessor {

    private ExploreFragment fragment;

    public ExploreSetGenresProcessor(ExploreFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return object.equals("SET_GENRE_DTO");
    }

    @Override
    public Object execute() {
        // A null DTO leaves both adapters as they were. The highlight adapter also receives the
        // fragment's activity.
        if(fragment.getModel().getGenreDTO() != null){
            fragment.getViewHelper().setGenreAdapter(fragment.getModel().getGenreDTO().getGenresRelated());
            fragment.getViewHelper().setHighlightAdapter(fragment.getModel().getGenreDTO().getHighlights(), fragment.getActivity());
        }
        return null;
    }
}
