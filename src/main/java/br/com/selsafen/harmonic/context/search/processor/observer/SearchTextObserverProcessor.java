/*
 * Restarts the search on each child search fragment of the filtered-search fragment when a
 * "SEARCH_TEXT" notification arrives. For each non-null child, startSearch resets its view and
 * list, then asks the parent's search tool to run a search. The runnable each call returns is kept
 * per fragment class.
 */
package br.com.selsafen.harmonic.context.search.processor.observer;

import android.view.View;

import br.com.selsafen.harmonic.context.search.fragment.BaseFragmentSearch;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;

public class SearchTextObserverProcessor implements IMatchProcessor {

    /**
     * Keyed by the child's class simple name, so two fragments of the same class share one entry;
     * each value is the runnable returned by the last searchExecute call for that key.
     */
    private HashMap<String, Runnable> mapRunnerProcessor = new HashMap<String, Runnable>();
    private FilteredSearchFragment fragment;

    public SearchTextObserverProcessor(FilteredSearchFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        return "SEARCH_TEXT".equals((String) object);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object execute() {
        for (BaseFragmentSearch fr : fragment.getFragmentList()) {
            if (fr != null) {
                startSearch(fr);
            }
        }
        return null;
    }

    private void startSearch(BaseFragmentSearch baseFragment) {
        // The progress bar is hidden only when the current search text is null or ""; otherwise
        // its visibility is left unchanged.
        if (baseFragment.getProgressBar() != null
                && (fragment.getModel().getSearchText() == null || fragment.getModel().getSearchText().equals(""))) {
            baseFragment.getProgressBar().setVisibility(View.INVISIBLE);
        }

        if (baseFragment.getViewHelper() != null) {
            baseFragment.getViewHelper().removeFooterFromListOffline();
        }

        if (baseFragment.getTextView() != null) {
            baseFragment.getTextView().setVisibility(View.INVISIBLE);
        }

        baseFragment.clearListNotifyAdapter();

        // The previous runnable for this class, which is null on the first search, is passed to
        // searchExecute, and the returned runnable replaces it in the map.
        Runnable oldRunnable = mapRunnerProcessor.get(baseFragment.getClass().getSimpleName());
        Runnable newRunnable = fragment.getSearchTool().searchExecute(baseFragment, oldRunnable);
        mapRunnerProcessor.put(baseFragment.getClass().getSimpleName(), newRunnable);
    }

}
