/*
 * Opens the offline download management screen when the OPEN_OFFLINE_FRAGMENT_MANAGE event
 * arrives. match accepts that event and keeps its data, and execute later reads the stored data,
 * so execute works only after a match call that returned true. Nothing is shown while the app is
 * not in the foreground.
 */
package br.com.selsafen.harmonic.context.offline.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineManageDownloadFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenOfflineFragmentManageDownloadEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Set only by a successful match. It stays null until the first matching event, and execute
     * reads its activity.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean doMatch = false;

        // Any other event returns false and leaves previously stored data untouched.
        if (EventsEnum.OPEN_OFFLINE_FRAGMENT_MANAGE.equals(eventData.getEvent())) {
            doMatch = true;
            this.eventData = eventData;
        }

        return doMatch;
    }

    @Override
    public void execute() {
        // When the app is in the background the event is simply dropped, so neither the analytics
        // action nor the fragment transaction happens.
        if (AppForegroundHelper.isApplicationInForeground()) {
            GoogleAnalyticsTracker.trackAnalyticsAction("NavigationDrawerFragment", "SideBar", "clickManageOffline",
                    null);

            Bundle b = new Bundle();

            FragmentActivity fragmentActivityApplied = eventData.getActivity();
            BaseFragment baseFragment = new OfflineManageDownloadFragment();
            baseFragment.setArguments(b);
            // Passes true here, where the downloaded-list listener passes false.
            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, fragmentActivityApplied, baseFragment, true);
        }

    }

}
