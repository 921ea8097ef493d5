// Stand-in for mediarouter-v7 android.support.v7.app.MediaRouteActionProvider (the cast button of the action bar).
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.ImageButton;

/**
 * A button that connects to the first route matching the selector, and back to this device
 * when such a route is already selected; it shows selected while connected.
 */
public class MediaRouteActionProvider extends ActionProvider {

	private final Context context;
	private MediaRouteSelector selector;
	private ImageButton button;

	public MediaRouteActionProvider(Context context) {
		super(context);
		this.context = context;
	}

	public void setRouteSelector(MediaRouteSelector selector) {
		this.selector = selector;
		refresh();
	}

	@Override
	public View onCreateActionView() {
		button = new ImageButton(context);
		button.setImageResource(android.R.drawable.ic_menu_slideshow);
		button.setContentDescription("Transmitir");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaRouter router = MediaRouter.getInstance(context);
				if (router.getSelectedRoute().matchesSelector(selector)) {
					router.getDefaultRoute().select();
				} else {
					for (MediaRouter.RouteInfo route : router.getRoutes()) {
						if (route.matchesSelector(selector)) {
							route.select();
							break;
						}
					}
				}
				refresh();
			}
		});
		refresh();
		return button;
	}

	private void refresh() {
		if (button != null) {
			boolean connected = MediaRouter.getInstance(context).getSelectedRoute().matchesSelector(selector);
			button.setSelected(connected);
			button.setAlpha(connected ? 1f : 0.6f);
			button.setEnabled(selector != null);
		}
	}
}
