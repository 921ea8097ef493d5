/*
 * Drives the home screen's action bar: it inflates the default menu, wires up the search view and
 * the media route button, and handles item taps and back presses. The isSearchEnabled flag is
 * shared with SearchClickListener, which sets it to true when the search icon is tapped;
 * closeSearch clears it when the search view closes. While the flag is true, any menu item tap or
 * back press collapses the search view instead of doing its usual action. mSearchView exists only
 * after onCreateOptionsMenu has run, so before that putText and setOnQueryTextListener leave the
 * view untouched.
 */
package br.com.selsafen.harmonic.context.home.actionbar;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.actionbar.strategy.AbstractActionbarStrategy;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.util.KeyboardManager;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

public class HomeActionbarStrategy extends AbstractActionbarStrategy {
    private SearchView mSearchView;
    private String query;
    /**
     * Package-private so that SearchClickListener, in the same package, can set it when search
     * opens.
     */
    boolean isSearchEnabled = false;

    public HomeActionbarStrategy(BootstrapActivity activity) {
        super(activity);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        activity.getMenuInflater().inflate(R.menu.actionbar_default_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        // The view is kept so later calls can change its query and listener; until this runs it
        // stays null.
        mSearchView = (SearchView) menuItem.getActionView();
        mSearchView.setQueryHint(activity.getString(R.string.search_hint));
        mSearchView.setOnSearchClickListener(new SearchClickListener(this));

        mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // closeSearch returns false, which lets SearchView go on with its own default
                // close handling after this callback.
                return closeSearch();
            }
        });

        MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);
        MediaRouteActionProvider mediaRouteActionProvider =
                (MediaRouteActionProvider) MenuItemCompat.getActionProvider(mediaRouteMenuItem);

        // getActionProvider can return null, and then the route button is left without a selector
        // instead of failing.
        if (mediaRouteActionProvider != null) {
            mediaRouteActionProvider.setRouteSelector(ChromecastManager.getInstance().getMediaRouteSelector());
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With search open, any tap only collapses the view and then falls through to return
        // false, so the tap is not reported as handled.
        if (isSearchEnabled) {
            closeSearchView();

        } else if (activity.getDrawerToggle().onOptionsItemSelected(item)) {
            return true;

        } else {
            switch (item.getItemId()) {
                case android.R.id.home:
                    // A home tap is reported as handled even when the drawer is not initialized
                    // and nothing toggles.
                    if (NavigationDrawerFragment.isInitialized()) {
                        activity.toggleDrawer();
                    }
                    return true;
                case R.id.action_search:
                    EventListenerDispatcher.getInstance().dispatch(new VoidEventData(EventsEnum.OPEN_SEARCH_TABS_FRAGMENT, null, activity));
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        if (isSearchEnabled) {
            closeSearchView();
            return true;
        }
        return false;
    }

    private void closeSearchView() {
        if (mSearchView != null) {
            // The query is cleared only when it is non-empty; passing false means the empty text
            // is not submitted.
            if (mSearchView.getQuery().length() > 0) {
                mSearchView.setQuery("", false);
            }
            mSearchView.setIconified(true);
        }
    }

    /**
     * Resets the search flag, records the close in analytics, steps the activity back, animates
     * the arrow back to the drawer icon and hides the keyboard, in that order.
     */
    private boolean closeSearch() {
        isSearchEnabled = false;
        GoogleAnalyticsTracker.trackAnalyticsAction("FilteredSearchFragment", "Search", "clickClose", null);
        activity.onBackPressed();
        activity.animateArrowToDrawer();
        KeyboardManager.hideSoftKeyboard(activity);
        return false;
    }

    /**
     * The query is stored even when the view is not ready yet; setQueryText skips a null query or
     * a missing view.
     */
    public void putText(String query) {
        this.query = query;
        setQueryText(query);
    }

    private void setQueryText(String query) {
        if (mSearchView != null && query != null) {
            mSearchView.setQuery(query, false);
        }
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener onQueryTextListener) {
        if (mSearchView != null) {
            mSearchView.setOnQueryTextListener(onQueryTextListener);
        }
    }

}
