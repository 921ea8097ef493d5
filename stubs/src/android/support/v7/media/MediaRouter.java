// Stand-in for mediarouter-v7 android.support.v7.media.MediaRouter, offering this device and one stand-in cast device.
package android.support.v7.media;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The media routes: this device's own (selected at first) and one stand-in cast device that runs
 * any receiver application. Selecting a route tells the callbacks whose selector it matches,
 * the route left first. Use it on the main thread.
 */
public final class MediaRouter {

	public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 1 << 2;

	/** Name of the stand-in cast device's route. */
	public static final String CAST_ROUTE_NAME = "TV da sala (local)";

	private static MediaRouter instance;

	private final List<RouteInfo> routes = new ArrayList<RouteInfo>();
	private final List<CallbackRecord> callbacks = new ArrayList<CallbackRecord>();
	private RouteInfo selectedRoute;

	private MediaRouter() {
		RouteInfo deviceRoute = new RouteInfo(this, "Este aparelho", Collections.<String>emptyList(), null);
		Bundle castExtras = new Bundle();
		new CastDevice("local-cast-device", CAST_ROUTE_NAME).putInBundle(castExtras);
		routes.add(deviceRoute);
		routes.add(new RouteInfo(this, CAST_ROUTE_NAME,
				Collections.singletonList(CastMediaControlIntent.CATEGORY_CAST), castExtras));
		selectedRoute = deviceRoute;
	}

	public static synchronized MediaRouter getInstance(Context context) {
		if (instance == null) {
			instance = new MediaRouter();
		}
		return instance;
	}

	public List<RouteInfo> getRoutes() {
		return Collections.unmodifiableList(routes);
	}

	public RouteInfo getSelectedRoute() {
		return selectedRoute;
	}

	public RouteInfo getDefaultRoute() {
		return routes.get(0);
	}

	public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
		removeCallback(callback);
		callbacks.add(new CallbackRecord(selector, callback));
	}

	public void removeCallback(Callback callback) {
		for (int i = callbacks.size() - 1; i >= 0; i--) {
			if (callbacks.get(i).callback == callback) {
				callbacks.remove(i);
			}
		}
	}

	public void selectRoute(RouteInfo route) {
		if (route == selectedRoute) {
			return;
		}
		RouteInfo previous = selectedRoute;
		selectedRoute = route;
		for (CallbackRecord record : new ArrayList<CallbackRecord>(callbacks)) {
			if (previous.matchesSelector(record.selector)) {
				record.callback.onRouteUnselected(this, previous);
			}
		}
		for (CallbackRecord record : new ArrayList<CallbackRecord>(callbacks)) {
			if (route.matchesSelector(record.selector)) {
				record.callback.onRouteSelected(this, route);
			}
		}
	}

	/**
	 * Hears of the routes matching the selector it was added with.
	 */
	public abstract static class Callback {

		public void onRouteSelected(MediaRouter router, RouteInfo route) {
		}

		public void onRouteUnselected(MediaRouter router, RouteInfo route) {
		}
	}

	public static final class RouteInfo {

		private final MediaRouter router;
		private final String name;
		private final List<String> controlCategories;
		private final Bundle extras;

		RouteInfo(MediaRouter router, String name, List<String> controlCategories, Bundle extras) {
			this.router = router;
			this.name = name;
			this.controlCategories = controlCategories;
			this.extras = extras;
		}

		public String getName() {
			return name;
		}

		/**
		 * For the cast route, the cast device (see CastDevice.getFromBundle); null for this device.
		 */
		public Bundle getExtras() {
			return extras;
		}

		/**
		 * A route offers a category it names, and also each narrower one, written as the category,
		 * "/" and more (a cast device offers the category of every receiver application).
		 */
		public boolean matchesSelector(MediaRouteSelector selector) {
			if (selector == null) {
				return false;
			}
			for (String wanted : selector.getControlCategories()) {
				for (String offered : controlCategories) {
					if (wanted.equals(offered) || wanted.startsWith(offered + "/")) {
						return true;
					}
				}
			}
			return false;
		}

		public boolean isSelected() {
			return router.selectedRoute == this;
		}

		public void select() {
			router.selectRoute(this);
		}

		@Override
		public String toString() {
			return "RouteInfo[" + name + "]";
		}
	}

	private static final class CallbackRecord {

		final MediaRouteSelector selector;
		final Callback callback;

		CallbackRecord(MediaRouteSelector selector, Callback callback) {
			this.selector = selector;
			this.callback = callback;
		}
	}
}
