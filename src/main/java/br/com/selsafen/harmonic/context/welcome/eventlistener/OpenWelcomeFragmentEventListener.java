/*
 * Responds to the OPEN_WELCOME_FRAGMENT event by swapping a new WelcomeFragment into
 * R.id.fragmentContainer. The dispatcher must call match before execute, because match keeps the
 * event data that execute later reads to get the activity.
 */
package br.com.selsafen.harmonic.context.welcome.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.welcome.fragment.WelcomeFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenWelcomeFragmentEventListener extends
		AbstractEventListener<VoidEventData> {

	/**
	 * Set only by a successful match, and execute dereferences it. It stays null until then, and
	 * each later matching event overwrites it.
	 */
	private BaseEventData<VoidEventData> eventData;

	@Override
	public boolean match(BaseEventData<VoidEventData> eventData) {
		boolean match = false;

		if (EventsEnum.OPEN_WELCOME_FRAGMENT.equals(eventData.getEvent())) {
			this.eventData = eventData;
			match = true;
		}

		return match;
	}

	@Override
	public void execute() {
		// When the foreground check fails, nothing happens, including the UserTools call.
		if (AppForegroundHelper.isApplicationInForeground()) {
			FragmentActivity activity = eventData.getActivity();
			BaseFragment fragment = new WelcomeFragment();

			FragmentContainerManager.getInstance().replace(
					R.id.fragmentContainer, activity, fragment, false);

			UserTools.initialized(activity, false);
		}
	}
}
