/*
 * Action bar strategy that inflates the default menu, wires its media route item to the Chromecast
 * route selector, and handles home and search selections.
 */
package br.com.selsafen.harmonic.common.actionbar.strategy;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.MediaRouteActionProvider;
import android.view.Menu;
import android.view.MenuItem;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.main.ChromecastManager;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.EventListenerDispatcher;

public class DefaultActionbarStrategy extends AbstractActionbarStrategy {

	public DefaultActionbarStrategy(BootstrapActivity activity) {
		super(activity);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		this.activity.getMenuInflater()
				.inflate(R.menu.actionbar_default_menu, menu);

		MenuItem mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item);

		MediaRouteActionProvider mediaRouteActionProvider = (MediaRouteActionProvider) MenuItemCompat
				.getActionProvider(mediaRouteMenuItem);

		// A null provider is skipped, leaving the menu inflated without a route selector.
		if (mediaRouteActionProvider != null) {

			mediaRouteActionProvider.setRouteSelector(ChromecastManager
					.getInstance().getMediaRouteSelector());
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		// The drawer toggle gets the first chance at the item; if it consumes the item, result
		// stays true and nothing else runs.
		if (this.activity.getDrawerToggle().onOptionsItemSelected(item)) {
		} else {

			VoidEventData event;

			switch (item.getItemId()) {
			// Home toggles the drawer only once NavigationDrawerFragment is initialized, but is
			// reported as handled either way.
			case android.R.id.home:
				if (NavigationDrawerFragment.isInitialized()) {
					this.activity.toggleDrawer();
				}
				break;
			// Search is not opened here: an OPEN_SEARCH_TABS_FRAGMENT event, with the activity as
			// its source, is sent through the dispatcher.
			case R.id.action_search:
				event = new VoidEventData(
						EventsEnum.OPEN_SEARCH_TABS_FRAGMENT, null, activity);
				EventListenerDispatcher.getInstance().dispatch(event);
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
}
