/*
 * Shows playlist search results when a "SEARCH_PLAYLISTS_CHANGE" notification arrives: execute
 * hides the fragment's progress bar and hands the model's playlist list to the view helper's
 * adapter setter.
 */
package br.com.selsafen.harmonic.context.search.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.search.fragment.SearchPlaylistsFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class SearchObserverPlaylistListProcessor implements IMatchProcessor {

    private SearchPlaylistsFragment fragment;

    public SearchObserverPlaylistListProcessor(SearchPlaylistsFragment fragment) {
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
        return "SEARCH_PLAYLISTS_CHANGE".equals((String) object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute() {
        // When the fragment has no view helper, execute does nothing and returns null.
        if (fragment.getViewHelper() != null) {
            fragment.getViewHelper().getProgressBar().setVisibility(View.GONE);
            fragment.getViewHelper().setSearchPlaylistListAdapter(fragment.getModel().getPlaylistList());
        }
        return null;
    }

}
