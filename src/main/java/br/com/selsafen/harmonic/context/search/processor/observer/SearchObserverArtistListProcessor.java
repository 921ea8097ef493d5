/*
 * Shows artist search results when a "SEARCH_ARTISTS_CHANGE" notification arrives: execute hides
 * the fragment's progress bar and hands the model's artist list to the view helper's adapter
 * setter.
 */
package br.com.selsafen.harmonic.context.search.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.search.fragment.SearchArtistFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class SearchObserverArtistListProcessor implements IMatchProcessor {

    private SearchArtistFragment fragment;

    public SearchObserverArtistListProcessor(SearchArtistFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean match(Object object) {
        // The argument is cast to String, so null gives false and a non-String notification fails
        // at the cast.
        return "SEARCH_ARTISTS_CHANGE".equals((String) object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute() {
        // When the fragment has no view helper, execute does nothing and returns null.
        if (fragment.getViewHelper() != null) {
            fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
            fragment.getViewHelper().setSearchArtistsListAdapter(fragment.getModel().getArtistList());
        }
        return null;
    }

}
