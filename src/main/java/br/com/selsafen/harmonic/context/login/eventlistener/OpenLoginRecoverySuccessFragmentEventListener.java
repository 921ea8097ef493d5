/*
 * Shows the screen confirming a successful login recovery when the OPEN_LOGIN_RECOVERY_FRAGMENT
 * event arrives. It follows the same steps as the login listener: match keeps the event data and
 * calls preventDefault. Then execute, only while the app is in the foreground, either shows the
 * downtime dialog or replaces the fragment container with a LoginRecoverySuccessFragment.
 */
package br.com.selsafen.harmonic.context.login.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.login.fragment.LoginRecoverySuccessFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenLoginRecoverySuccessFragmentEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Written only in match. execute needs it to reach the activity.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean isMatched = EventsEnum.OPEN_LOGIN_RECOVERY_FRAGMENT.equals(eventData.getEvent());

        if (isMatched) {
            this.eventData = eventData;
            preventDefault();
        }

        return isMatched;
    }

    @Override
    public void execute() {
        if (AppForegroundHelper.isApplicationInForeground()) {
            if (VersionControlTool.isSystemDowntime()) {
                VersionControlTool.showDowntimeDialog(eventData.getActivity().getSupportFragmentManager());
            } else {
                FragmentActivity activity = eventData.getActivity();

                // The event carries no payload (VoidEventData), so the new fragment is built
                // without arguments.
                BaseFragment fragment = new LoginRecoverySuccessFragment();
                FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragment, false);

                // Called after the screen swap, as in the login listener, and with the application
                // context rather than the activity.
                UserTools.initialized(AndroidAdapter.getContext(), false);
            }
        }
    }

}
