/*
 * Reacts to OPEN_ACCOUNT_FRAGMENT events by opening a new AccountFragment in the activity's
 * fragment container. match checks the event type and, on a hit, stores the event data that
 * execute later reads for the activity. execute therefore depends on a preceding successful match.
 */
package br.com.selsafen.harmonic.context.account.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.account.fragment.AccountFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenAccountFragmentEventListener extends
        AbstractEventListener<VoidEventData> {

    /**
     * Set only by a matching call to match; a call that does not match leaves the earlier value in
     * place.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean accept = false;
        boolean isOpenAccount =
                EventsEnum.OPEN_ACCOUNT_FRAGMENT.equals(eventData.getEvent());
        if (isOpenAccount) {
            this.eventData = eventData;
            accept = true;
        }
        return accept;
    }

    @Override
    public void execute() {
        // While the application is not in the foreground, nothing is tracked and no fragment is
        // replaced.
        if (AppForegroundHelper.isApplicationInForeground()) {
            GoogleAnalyticsTracker.trackAnalyticsAction(
                    "NavigationDrawerFragment", "SideBar", "clickSettings",
                    null);

            FragmentActivity activity = eventData.getActivity();
            // A new AccountFragment is built on each execution.
            BaseFragment fragment = new AccountFragment();

            // Replaces whatever R.id.fragmentContainer holds in the stored event's activity with
            // the new fragment.
            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity,
                        fragment, false);
        }
    }

}
