/*
 * Handles both open-home events: match filters them and keeps the event for execute. execute does
 * nothing while the app is in the background. During a system downtime it adjusts drawer flags and
 * shows a warning dialog instead of navigating. Otherwise it tracks the click, puts a new
 * HomeFragment into the fragment container and marks the user as initialized.
 */
package br.com.selsafen.harmonic.context.home.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.home.fragment.HomeFragment;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenHomeFragmentEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Set by match and read by execute, so execute depends on an earlier match that returned true.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        // Either event is accepted. For any other event, false is returned and the previously
        // stored eventData stays untouched.
        if (!EventsEnum.OPEN_HOME_FRAGMENT.equals(eventData.getEvent()) &&
                !EventsEnum.OPEN_HOME_FRAGMENT_INTERVENTION.equals(eventData.getEvent())) {
            return false;
        }

        this.eventData = eventData;
        return true;
    }

    @Override
    public void execute() {
        if (AppForegroundHelper.isApplicationInForeground()) {
            if (VersionControlTool.isSystemDowntime()) {
                // setVisualChanges(false) runs while ignore-downtime is true, and the flag is
                // reset to false right after.
                NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreDowntime(true);
                NavigationDrawerFragment.getDrawerCurrentInstance().setVisualChanges(false);
                NavigationDrawerFragment.getDrawerCurrentInstance().setIgnoreDowntime(false);

                VersionControlTool.showWarnDowntimeDialogIfNeeded(eventData.getActivity().getSupportFragmentManager());
            } else {
                GoogleAnalyticsTracker.trackAnalyticsAction("NavigationDrawerFragment", "SideBar",
                        "clickHome", null);
                final FragmentActivity activity = eventData.getActivity();
                // A fresh HomeFragment is created on every open and replaces whatever the
                // container currently holds.
                final BaseFragment fragment = new HomeFragment();
                FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragment, true);
                UserTools.initialized(AndroidAdapter.getContext(), true);
            }
        }
    }

}
