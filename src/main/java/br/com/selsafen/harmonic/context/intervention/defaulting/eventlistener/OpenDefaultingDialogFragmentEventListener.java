/*
 * Shows DefaultingFragment as a non-cancelable HIGH-priority dialog for the
 * OPEN_HOME_FRAGMENT_INTERVENTION event. match stores the data of a matching event but returns
 * false in every case. execute then opens the dialog only while the app is in the foreground and
 * the activity is running, and shows the downtime warning instead during system downtime.
 */
package br.com.selsafen.harmonic.context.intervention.defaulting.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.intervention.defaulting.fragment.DefaultingFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.util.PriorityEnum;

public class OpenDefaultingDialogFragmentEventListener extends
		AbstractEventListener<VoidEventData> {

	/**
	 * Last matched event; execute reads its activity, and it stays null until a matching event is
	 * seen.
	 */
	private BaseEventData<VoidEventData> eventData;

	public OpenDefaultingDialogFragmentEventListener() {
		
	}
	
	@Override
	public boolean match(BaseEventData<VoidEventData> eventData) {
		if (EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION.equals(eventData.getEvent())) {
			this.eventData = eventData;
		}
		return false;
	}

	@Override
	public void execute() {
		preventDefault();
		// The foreground and running checks prevent showing a dialog on an activity that cannot
		// host it.
		if (AppForegroundHelper.isApplicationInForeground()){
			FragmentActivity activity = eventData.getActivity();
			if (ActivityUtil.isActivityRunning(activity)){
				if (VersionControlTool.isSystemDowntime()) {
					VersionControlTool.showWarnDowntimeDialogAndExit(eventData.getActivity());
				} else {
					DefaultingFragment f = new DefaultingFragment(DialogManager.getInstance());
					f.setCancelable(false);
					DialogManager.getInstance().showDialog(activity.getSupportFragmentManager(), f, PriorityEnum.HIGH);
				}
			}
		}
	}

}
