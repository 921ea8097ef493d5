/*
 * Opens the tutorial screen when an OPEN_TUTORIAL_FRAGMENT event arrives. match stores the event
 * data only when it accepts the event. execute reads the activity from that stored data, so it
 * relies on a successful match call first.
 */
package br.com.selsafen.harmonic.context.tutorial.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.tutorial.fragment.TutorialFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenTutorialFragmentEventListener extends AbstractEventListener<VoidEventData> {

	private BaseEventData<VoidEventData> eventData;

	@Override
	public boolean match(BaseEventData<VoidEventData> eventData) {
		if (EventsEnum.OPEN_TUTORIAL_FRAGMENT.equals(eventData.getEvent())) {
			this.eventData = eventData;
			return true;
		}
		return false;
	}

	@Override
	public void execute() {
		// While the application is in the background the event is dropped, not deferred.
		if (AppForegroundHelper.isApplicationInForeground()) {
			
			FragmentActivity activity = eventData.getActivity();
			
			BaseFragment newFragment = new TutorialFragment();
			
			// A new TutorialFragment is created on every handled event and replaces whatever
			// occupies fragmentContainer.
			FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, newFragment, Boolean.TRUE);			
		}
	}
}
