/*
 * Opens the playlists screen when an OPEN_PLAYLISTS_PAGE_FRAGMENT event arrives. match stores the
 * event so execute can reach its activity. In the foreground, execute first records a side-bar
 * click with GoogleAnalyticsTracker, then replaces the fragment container content with a new
 * PlaylistsFragment that has no arguments. Unlike the other playlist listeners in this package, it
 * passes Boolean.TRUE as the last replace argument.
 */
package br.com.selsafen.harmonic.context.playlist.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.playlist.fragment.PlaylistsFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * OpenPlaylistsFragmentEventListener
 * <p/>
 * Listener para evento abrir lista de Playlists
 */
public class OpenPlaylistsFragmentEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Only the activity is used from the stored event; the event carries no parameter.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> value) {
        boolean ret = false;

        if (EventsEnum.OPEN_PLAYLISTS_PAGE_FRAGMENT.equals(value.getEvent())) {
            this.eventData = value;
            ret = true;
        }

        return ret;
    }

    @Override
    public void execute() {
        if (AppForegroundHelper.isApplicationInForeground()) {
            // The click is tracked only when the screen actually opens, so background events are
            // not counted.
            GoogleAnalyticsTracker.trackAnalyticsAction(
                    "NavigationDrawerFragment",
                    "SideBar",
                    "clickPlaylists", null);
            FragmentActivity activity = this.eventData.getActivity();

            BaseFragment f = new PlaylistsFragment();

            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, f, Boolean.TRUE);
        }
    }
}
