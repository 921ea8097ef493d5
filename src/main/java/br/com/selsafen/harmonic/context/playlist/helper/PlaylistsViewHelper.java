/*
 * Connects the playlists tab bar to a ViewPager of playlist pages, and selecting or reselecting a
 * tab moves the pager to that tab's position. setFragmentsPageAdapter installs the page adapter
 * and links the tab bar to the pager. addTabsIfNeeded adds tabs only when an adapter is set and
 * the bar has no tabs yet. When the user is online and connected it adds one tab per page;
 * otherwise it adds only the first page's tab.
 */
package br.com.selsafen.harmonic.context.playlist.helper;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.playlist.adapter.PlaylistPageAdapter;
import br.com.selsafen.harmonic.context.playlist.fragment.PlaylistsFragment;
import br.com.selsafen.infra.mvc.base.helper.IViewHelper;
import br.com.selsafen.infra.util.Validator;

public class PlaylistsViewHelper implements IViewHelper, TabLayout.OnTabSelectedListener {

    private PlaylistsFragment fragment;

    private TabLayout mParentTabLayout;
    private ViewPager fragmentsViewPager;
    private PlaylistPageAdapter fragmentsPageAdapter;


    public PlaylistsViewHelper(PlaylistsFragment fragment) {
        Validator.notNull(fragment, "fragment");

        this.fragment = fragment;
        // The views must be found before setListeners registers this helper on mParentTabLayout.
        this.findViewsById();
        this.setListeners();
    }

    @Override
    public void findViewsById() {

        mParentTabLayout = (TabLayout) this.fragment.getRootLayout().findViewById(R.id.tl_container_tabs_playlists);
        fragmentsViewPager = (ViewPager) this.fragment.getRootLayout().findViewById(R.id.playlistsFragmentsPager);

    }

    @Override
    public void setListeners() {

        // This helper is its own tab listener, and onTabSelected and onTabReselected drive the
        // pager.
        mParentTabLayout.setOnTabSelectedListener(this);

    }

    public ViewPager getFragmentsViewPager() {
        return this.fragmentsViewPager;
    }

    public void setFragmentsPageAdapter(PlaylistPageAdapter fragmentsPageAdapter) {
        this.fragmentsPageAdapter = fragmentsPageAdapter;
        this.fragmentsViewPager.setAdapter(this.fragmentsPageAdapter);
        // setupWithViewPager links the bar to the pager and builds tabs from the adapter's page
        // titles.
        this.mParentTabLayout.setupWithViewPager(fragmentsViewPager);
    }

    public void addTabsIfNeeded() {
        // Skips when no adapter has been set or tabs already exist, so repeated calls add no
        // duplicate tabs.
        if (this.fragmentsPageAdapter != null && this.mParentTabLayout.getTabCount() == 0) {

            if (UserTools.isUserOnline(AndroidAdapter.getContext())
                    && ConnectivityUtil.isConnected(AndroidAdapter.getContext())) {

                for (int i = 0, tabsCount = this.fragmentsPageAdapter.getCount();
                     i < tabsCount;
                     i++) {
                    TabLayout.Tab aTab = this.mParentTabLayout.newTab();
                    aTab.setText(this.fragmentsPageAdapter.getPageTitle(i));
                    // Only index 0 is added as selected. With three pages, for example, tabs 0, 1
                    // and 2 are added and tab 0 is selected.
                    this.mParentTabLayout.addTab(aTab, (i == 0));
                }
            } else {
                // When offline or disconnected, only page 0's title appears, as a single selected
                // tab, so the other pages get no tab.
                TabLayout.Tab aTab = this.mParentTabLayout.newTab();
                aTab.setText(this.fragmentsPageAdapter.getPageTitle(0));
                this.mParentTabLayout.addTab(aTab, true);
            }
        }

    }

    /**
     * On tab selected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions map one to one onto pager item indexes.
        this.fragmentsViewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * On tab unselected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // do nothing
    }

    /**
     * On tab reselected.
     *
     * @param tab the tab
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting sets the pager to the same position again, bringing it back to that tab's
        // page.
        this.fragmentsViewPager.setCurrentItem(tab.getPosition());
    }

}
