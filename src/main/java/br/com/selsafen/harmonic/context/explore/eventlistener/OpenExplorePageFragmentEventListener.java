/*
 * Opens one genre's explore page when an OPEN_EXPLORE_PAGE_FRAGMENT event arrives; the event's
 * String parameter is the genre uid. match keeps the event. execute builds an ExplorePageFragment
 * carrying that uid in its arguments and places it in the main fragment container.
 */
package br.com.selsafen.harmonic.context.explore.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.explore.fragment.ExplorePageFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * Listener class for opening exploring a genre page.
 * 
 */
public class OpenExplorePageFragmentEventListener extends
		AbstractEventListener<String> {

	private BaseEventData<String> eventData;

	@Override
	public boolean match(BaseEventData<String> eventData) {

		boolean matched = false;

		if (EventsEnum.OPEN_EXPLORE_PAGE_FRAGMENT.equals(eventData.getEvent())) {
			matched = true;
			this.eventData = eventData;
		}

		return matched;
	}

	@Override
	public void execute() {

		// Nothing happens while the application is in the background.
		if (AppForegroundHelper.isApplicationInForeground()) {

			FragmentActivity activity = eventData.getActivity();

			Bundle bundle = new Bundle();
			// The key must match ExplorePageFragment.GENRE_UID, which is the key executeFirstLoad
			// reads back; a null parameter is stored as null.
			bundle.putString(ExplorePageFragment.GENRE_UID, eventData.getParam());

			BaseFragment fragment = new ExplorePageFragment();
			fragment.setArguments(bundle);
			FragmentContainerManager.getInstance().replace(
					R.id.fragmentContainer, activity, fragment, Boolean.FALSE);
		}

	}
}
