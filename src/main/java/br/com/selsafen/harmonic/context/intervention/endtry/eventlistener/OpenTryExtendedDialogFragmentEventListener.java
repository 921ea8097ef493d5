/*
 * Decides whether to show the TryExtendedFragment dialog and then shows it. match accepts an event
 * only if it is one of the two intervention events and the engine's intervention type is
 * FINISHED_TRY_WITH_TRIAL; it then keeps the event and registers the runnable for that type.
 * execute relies on that stored event, so it needs a prior true match. It opens the dialog only
 * while the app is in the foreground, its activity runs, and no system downtime is reported.
 */
package br.com.selsafen.harmonic.context.intervention.endtry.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.entities.intervention.enums.InterventionType;
import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.intervention.endtry.fragment.TryExtendedFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.util.PriorityEnum;

public class OpenTryExtendedDialogFragmentEventListener extends AbstractEventListener<VoidEventData> {
	
	private BaseEventData<VoidEventData> eventData;

	@Override
	public boolean match(BaseEventData<VoidEventData> baseEventData) {

        boolean isValid = true;
		
		boolean isAtInterventionTime = EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION.equals(baseEventData.getEvent())
				|| EventsEnum.OPEN_INTERVENTION.equals(baseEventData.getEvent());

		if (isAtInterventionTime) {
            // Runs for any intervention event, before and regardless of the intervention type
            // check.
            InterventionEngine.getInstance().registerFailSafe();
		}

        // A rejected event leaves this.eventData unchanged, so an earlier accepted event's data
        // stays stored.
        if (!InterventionEngine.getInstance().matchInterventionType(InterventionType.FINISHED_TRY_WITH_TRIAL) || !isAtInterventionTime){
            isValid = false;
        } else {
            this.eventData = baseEventData;
            InterventionEngine.getInstance().registerRunnableForIntervention(InterventionType.FINISHED_TRY_WITH_TRIAL);
        }


		return isValid;
	}

	@Override
	public void execute() {
		if(AppForegroundHelper.isApplicationInForeground()){

			FragmentActivity activity = eventData.getActivity();

			if(ActivityUtil.isActivityRunning(activity)){
				if(VersionControlTool.isSystemDowntime()){
					// Downtime takes precedence: the warning is shown and the app exits, and no
					// try dialog is created.
					VersionControlTool.showWarnDowntimeDialogAndExit(eventData.getActivity());
				}else {
					// Not cancelable, so only the continue button closes it; DialogManager serves
					// both as the callback and as the one queueing the dialog at HIGH priority.
					TryExtendedFragment dialog = new TryExtendedFragment(DialogManager.getInstance());
					dialog.setCancelable(false);
					DialogManager.getInstance().showDialog(activity.getSupportFragmentManager(), dialog, PriorityEnum.HIGH);
				}
			}
		}
	}
}
