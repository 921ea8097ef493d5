/*
 * Handles OPEN_WELCOME_ROOT_FRAGMENT the same way the non-root listener handles its event, showing
 * a new WelcomeFragment in R.id.fragmentContainer. The two differ only in the event they match and
 * in the last argument passed to replace, which is true here. As in the other listener, match must
 * succeed before execute, which reads the stored event data.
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

public class OpenWelcomeFragmentRootEventListener extends
		AbstractEventListener<VoidEventData> {

	/**
	 * Null until match sees the root event. A non-matching event leaves the previous value in
	 * place.
	 */
	private BaseEventData<VoidEventData> eventData;

	@Override
	public boolean match(BaseEventData<VoidEventData> eventData) {
		boolean match = false;

		if (EventsEnum.OPEN_WELCOME_ROOT_FRAGMENT.equals(eventData.getEvent())) {
			this.eventData = eventData;
			match = true;
		}

		return match;
	}

	@Override
	public void execute() {
		if (AppForegroundHelper.isApplicationInForeground()) {
			FragmentActivity activity = eventData.getActivity();
			BaseFragment fragment = new WelcomeFragment();

			FragmentContainerManager.getInstance().replace(
					R.id.fragmentContainer, activity, fragment, true);

			UserTools.initialized(activity, false);
		}
	}
}
