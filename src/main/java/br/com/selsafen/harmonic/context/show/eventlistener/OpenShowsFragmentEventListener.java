/*
 * Handles the OPEN_SHOWS_FRAGMENT event by recording a sidebar click in Google Analytics and
 * replacing the fragment container's content with a new ShowsFragment. As in the show page
 * listener, match stores the event data and execute reads the activity from it. execute therefore
 * needs an earlier match call that returned true.
 */
package br.com.selsafen.harmonic.context.show.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.show.fragment.ShowsFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenShowsFragmentEventListener extends AbstractEventListener<VoidEventData>
{
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData)
    {
        if (EventsEnum.OPEN_SHOWS_FRAGMENT.equals(eventData.getEvent()))
        {
            // Stored for execute, which has no parameter of its own; a non-matching event leaves
            // the previously stored data untouched.
            this.eventData = eventData;
            return true;
        }
        return false;
    }

    @Override
    public void execute()
    {
        // Will not execute code if app is not in foreground
        if (!AppForegroundHelper.isApplicationInForeground())
            return;

        // Tracked only after the foreground check, so clicks handled while the app is in the
        // background are not counted.
        GoogleAnalyticsTracker.trackAnalyticsAction("NavigationDrawerFragment", "SideBar", "clickShows", null);

        FragmentActivity activity = this.eventData.getActivity();
        BaseFragment fragment = new ShowsFragment();
        FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragment, Boolean.TRUE);

    }
}
