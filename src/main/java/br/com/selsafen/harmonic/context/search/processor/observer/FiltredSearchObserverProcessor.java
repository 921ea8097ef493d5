/*
 * Makes sure the filtered-search fragment's view helper has a page adapter when a
 * "searchTabsLoaded" notification arrives, then asks the helper to add its tabs. The helper is
 * fetched from the fragment on every call, so execute always works on the helper the fragment
 * holds at that moment.
 */
package br.com.selsafen.harmonic.context.search.processor.observer;

import br.com.selsafen.harmonic.context.search.adapter.FilteredSearchPageAdapter;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.harmonic.context.search.helper.FilteredSearchViewHelper;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.util.Validator;

public class FiltredSearchObserverProcessor implements IMatchProcessor {

    private FilteredSearchFragment fragment;

    public FiltredSearchObserverProcessor(FilteredSearchFragment fragment) {
        Validator.notNull(fragment, "fragment");
        this.fragment = fragment;
    }

    @Override
    public boolean match(Object object) {
        // True only for an object equal to that exact string; null and every other value give
        // false.
        return object != null && "searchTabsLoaded".equals(object);
    }

    @Override
    public Object execute() {
        // An existing adapter is reused; a new one is built on the fragment's child fragment
        // manager only when the helper has none, and it is stored on the helper before
        // addTabsIfNeeded is called.
        FilteredSearchPageAdapter fragmentsPageAdapter = getViewHelper().getFragmentsPageAdapter();
        if (fragmentsPageAdapter == null) {
            fragmentsPageAdapter = new FilteredSearchPageAdapter(fragment.getChildFragmentManager());
        }
        getViewHelper().setFragmentsPageAdapter(fragmentsPageAdapter);
        getViewHelper().addTabsIfNeeded();
        return null;
    }

    private FilteredSearchViewHelper getViewHelper() {
        return fragment.getViewHelper();
    }
}
