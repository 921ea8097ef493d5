/*
 * Opens the genre explore screen when an OPEN_EXPLORE_FRAGMENT event arrives. match accepts the
 * event and keeps it. execute then takes the kept event's activity, records a sidebar analytics
 * action and replaces the main fragment container with a new ExploreFragment.
 */
package br.com.selsafen.harmonic.context.explore.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.explore.fragment.ExploreFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * Listener class for exploring page opening.
 * 
 */
public class OpenExploreFragmentEventListener extends
		AbstractEventListener<VoidEventData> {

	private BaseEventData<VoidEventData> eventData;

	@Override
	public boolean match(BaseEventData<VoidEventData> eventData) {

		boolean matched = false;

		if (EventsEnum.OPEN_EXPLORE_FRAGMENT.equals(eventData.getEvent())) {
			matched = true;
			// The event is stored because execute takes no arguments, so execute relies on a
			// successful match having run before it.
			this.eventData = eventData;
		}

		return matched;
	}

	@Override
	public void execute() {

		// While the application is in the background the event is dropped: nothing is tracked and
		// no fragment is replaced.
		if (AppForegroundHelper.isApplicationInForeground()) {

			GoogleAnalyticsTracker.trackAnalyticsAction(
					"NavigationDrawerFragment", "SideBar",
					"clickGenres", null);

			FragmentActivity activity = eventData.getActivity();
			BaseFragment fragment = new ExploreFragment();

			FragmentContainerManager.getInstance().replace(
					R.id.fragmentContainer, activity, fragment, Boolean.TRUE);
		}

	}
}
