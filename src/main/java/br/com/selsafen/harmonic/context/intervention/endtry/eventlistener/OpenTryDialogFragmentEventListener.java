/*
 * Decides for each dispatched event whether the TryFragment dialog should be shown, then shows it.
 * match accepts only the two intervention events, and only while the engine's intervention type is
 * FINISHED_TRIAL_PMC; on acceptance it stores the event and registers that type's runnable with
 * InterventionEngine. execute must follow a true match, because it reads the stored event's
 * activity. It shows the dialog only when the app is in the foreground, the activity is running
 * and the system is not in downtime.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.entities.intervention.enums.InterventionType;
import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.intervention.endtry.fragment.TryFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.util.PriorityEnum;

public class OpenTryDialogFragmentEventListener extends AbstractEventListener<VoidEventData> {
	
	private BaseEventData<VoidEventData> eventData;

	@Override
	public boolean match(BaseEventData<VoidEventData> baseEventData) {

		boolean isValid = true;
		
		boolean isAtInterventionTime = EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION.equals(baseEventData.getEvent())
											|| EventsEnum.OPEN_INTERVENTION.equals(baseEventData.getEvent());

		if(isAtInterventionTime){
			// The fail-safe is registered on every intervention event, even when the type check
			// below then rejects it.
			InterventionEngine.getInstance().registerFailSafe();
		}

		// Either a non-matching intervention type or a non-intervention event rejects the event,
		// and eventData is left as it was.
		if(!InterventionEngine.getInstance().matchInterventionType(InterventionType.FINISHED_TRIAL_PMC) || !isAtInterventionTime){
			isValid = false;
		}else{
			eventData = baseEventData;
			InterventionEngine.getInstance().registerRunnableForIntervention(InterventionType.FINISHED_TRIAL_PMC);
		}
		
		return isValid;
	}

	@Override
	public void execute() {

		if (AppForegroundHelper.isApplicationInForeground()) {

			FragmentActivity activity = eventData.getActivity();

			if (ActivityUtil.isActivityRunning(activity)) {

				// During downtime a warning dialog is shown and the app exits instead of showing
				// the try dialog.
				if (VersionControlTool.isSystemDowntime()) {
					VersionControlTool.showWarnDowntimeDialogAndExit(eventData.getActivity());
				} else {
					// DialogManager is both the dialog's callback and the queue that shows it at
					// HIGH priority; setCancelable(false) stops back presses and outside taps from
					// closing it.
					TryFragment dialog = new TryFragment(DialogManager.getInstance());
                    dialog.setCancelable(false);
					DialogManager.getInstance().showDialog(activity.getSupportFragmentManager(), dialog, PriorityEnum.HIGH);

				}
			}

		}
	}
}
