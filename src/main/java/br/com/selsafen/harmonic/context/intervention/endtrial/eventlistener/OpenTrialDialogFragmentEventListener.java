/*
 * Reacts to OPEN_HOME_FRAGMENT_INTERVENTION and OPEN_INTERVENTION by arming the engine's
 * fail-safe. When the engine has a FINISHED_TRIAL_GVTMUSIC intervention loaded, it keeps the
 * event, restarts that type's timer and accepts the event. execute then shows TrialFragment as a
 * non-cancelable HIGH-priority dialog, or the downtime warning during system downtime.
 */
package br.com.selsafen.harmonic.context.intervention.endtrial.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.entities.intervention.enums.InterventionType;
import br.com.selsafen.harmonic.common.dialog.DialogManager;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.common.util.ActivityUtil;
import br.com.selsafen.harmonic.context.intervention.InterventionEngine;
import br.com.selsafen.harmonic.context.intervention.endtrial.fragment.TrialFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.util.PriorityEnum;

public class OpenTrialDialogFragmentEventListener extends AbstractEventListener<VoidEventData> {

    private BaseEventData<VoidEventData> eventData;

    public OpenTrialDialogFragmentEventListener() {
        super();
    }

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean is_intervention_time = EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION.equals(eventData.getEvent());
        is_intervention_time |= EventsEnum.OPEN_INTERVENTION.equals(eventData.getEvent());
        if (is_intervention_time) {
            // Armed on every intervention event, even before the list is loaded, so that the event
            // is dispatched again once a load succeeds; it stays armed until then even when the
            // match below succeeds.
            InterventionEngine.getInstance().registerFailSafe();
        }
        // Before the first load matchInterventionType returns false, so the event is rejected.
        if (InterventionEngine.getInstance().matchInterventionType(InterventionType.FINISHED_TRIAL_GVTMUSIC)
                && is_intervention_time){
            this.eventData = eventData;
            // Each accepted event restarts the wait; the timer dispatches OPEN_INTERVENTION, which
            // comes back here and keeps the chain going.
            InterventionEngine.getInstance().registerRunnableForIntervention(InterventionType.FINISHED_TRIAL_GVTMUSIC);
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        // Shows nothing unless the app is in the foreground and the stored activity is still
        // running.
        if (AppForegroundHelper.isApplicationInForeground()) {
            FragmentActivity activity = eventData.getActivity();
            if (ActivityUtil.isActivityRunning(activity)) {
                if (VersionControlTool.isSystemDowntime()) {
                    VersionControlTool.showWarnDowntimeDialogAndExit(eventData.getActivity());
                } else {
                    TrialFragment f = new TrialFragment(DialogManager.getInstance());
                    f.setCancelable(false);
                    DialogManager.getInstance().showDialog(activity.getSupportFragmentManager(), f, PriorityEnum.HIGH);
                }
            }
        }
    }

}
