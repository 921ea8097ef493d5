/*
 * Binds a filtered search screen's tab strip, page pager and action-bar search box to the
 * FilteredSearchFragment's model. Each change to the query text is written into the model. An
 * empty query clears the inner adapters and text views, and submitting asks the fragment to run
 * its inner commands. When a page adapter is supplied, the pager and tabs are linked while the
 * model's current page is kept selected. Selecting a tab then moves the pager, records the page in
 * the model and sends an analytics event.
 */
package br.com.selsafen.harmonic.context.search.helper;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.context.search.actionbar.helper.SearchActionbarHelper;
import br.com.selsafen.harmonic.context.search.actionbar.strategy.SearchActionbarStrategy;
import br.com.selsafen.harmonic.context.search.adapter.FilteredSearchPageAdapter;
import br.com.selsafen.harmonic.context.search.fragment.FilteredSearchFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class FilteredSearchViewHelper implements IViewHelper, TabLayout.OnTabSelectedListener {

    private FilteredSearchFragment fragment;
    private boolean canSetTabListeners = true;
    private ViewPager fragmentsViewPager;
    private FilteredSearchPageAdapter fragmentsPageAdapter;
    private SearchActionbarStrategy searchActionbarStrategy;
    private TabLayout mTabLayout;

    public FilteredSearchViewHelper (FilteredSearchFragment fragment) {
        Validator.notNull(fragment,"fragment");
        this.fragment = fragment;
        findViewsById();
        setListeners();
    }

    public void setCanSetTabListeners(boolean canSetTabListeners) {
        this.canSetTabListeners = canSetTabListeners;
    }

    @Override
    public void findViewsById() {
        mTabLayout = (TabLayout) fragment.getRootLayout().findViewById(R.id.tl_search);
        fragmentsViewPager = (ViewPager) fragment.getRootLayout().findViewById(R.id.searchFragmentsPager);
        // The host activity must be a BootstrapActivity for this cast; the search box is
        // pre-filled from the model only when a model already exists.
        searchActionbarStrategy = SearchActionbarHelper.getSearchActionbarStrategy((BootstrapActivity) fragment.getActivity());

        if(fragment.getModel() != null ) {
            searchActionbarStrategy.putText(fragment.getModel().getSearchText());
        }

        mTabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    @Override
    public void setListeners() {
        // Runs from the constructor and again after a page adapter is set; the tab listener call
        // replaces the previous listener rather than adding a second one.
        mTabLayout.setOnTabSelectedListener(this);
        searchActionbarStrategy.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                fragment.executeInnerCommands();
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                fragment.getModel().setSearchText(query);
                // Deleting the last character of "a" stores "" and then clearSearch replaces it
                // with null, so an empty query is never kept in the model.
                if(query.length() == 0) {
                    clearSearch();
                }
                return false;
            }
        });
    }

    private void clearSearch(){
        fragment.getModel().setSearchText(null);
        fragment.clearInnerAdapters();
        fragment.hideTextViews();

    }

    public void addTabsIfNeeded(){
        // Fills only an empty tab strip, and only once an adapter exists: one tab per page, titled
        // from the adapter, with the tab matching the model's current page selected.
        if(mTabLayout.getTabCount() == 0 && fragmentsPageAdapter != null) {
            for (int i = 0; i < fragmentsPageAdapter.getCount();i++){
                TabLayout.Tab newTab = mTabLayout.newTab();
                newTab.setText(fragmentsPageAdapter.getPageTitle(i));
                mTabLayout.addTab(newTab,i == fragment.getModel().getCurrentPage());
            }
        }
    }

    public ViewPager getFragmentsViewPager() {
        return fragmentsViewPager;
    }

    public FilteredSearchPageAdapter getFragmentsPageAdapter() {
        return fragmentsPageAdapter;
    }

    public void setFragmentsPageAdapter(FilteredSearchPageAdapter fragmentsPageAdapter) {
        // A null adapter is ignored and leaves the current pager setup untouched.
        if(fragmentsPageAdapter != null) {
        this.fragmentsPageAdapter = fragmentsPageAdapter;
        fragmentsViewPager.setAdapter(this.fragmentsPageAdapter);
        fragmentsViewPager.setCurrentItem(fragment.getModel().getCurrentPage());
        fragmentsViewPager.setPageMargin(AndroidAdapter.getContext().getResources().getDimensionPixelSize(R.dimen.FilteredSearchViewHelper_setPageMargin));

        // Linking tabs to the pager can fire selection callbacks that change the model's page, so
        // the saved value is written back afterwards.
        int lastPageSelected = fragment.getModel().getCurrentPage();
        mTabLayout.setupWithViewPager(fragmentsViewPager);
        fragment.getModel().setCurrentPage(lastPageSelected);

        fragment.reloadTabsConfiguration(); //reconfiguring tabs

        // Registers this helper again as tab listener and re-attaches the query listener after the
        // tabs were linked and reconfigured.
        setListeners();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectTab(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A tap on the current tab is handled like a new selection, so it is tracked and re-synced
        // too.
        selectTab(tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private void selectTab(TabLayout.Tab tab){
        // The label is one-based: the tab at position 0 sends "clickTab1".
        GoogleAnalyticsTracker.trackAnalyticsAction(fragment.getClass().getSimpleName(),
                "Search","clickTab"+(tab.getPosition()+1),null);

        fragmentsViewPager.setCurrentItem(tab.getPosition());
        // Keeping the page in the model lets setFragmentsPageAdapter and addTabsIfNeeded restore
        // it later.
        fragment.getModel().setCurrentPage(tab.getPosition());
    }

    public void setCurrentTab(int index){
        // The index must name an existing tab; getTabAt gives no tab otherwise.
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        tab.select();
    }
}
