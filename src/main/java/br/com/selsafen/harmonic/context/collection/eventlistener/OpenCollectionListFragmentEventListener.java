/*
 * Opens the collection list screen when an OPEN_COLLECTION_LIST_FRAGMENT event arrives. match()
 * keeps the event data for the later execute() call, which relies on it. When the app is in the
 * foreground, execute may show a downtime warning, records a sidebar analytics action, and then
 * puts a new CollectionListFragment into the activity's fragmentContainer.
 */
package br.com.selsafen.harmonic.context.collection.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.analytics.GoogleAnalyticsTracker;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionListFragment;
import br.com.selsafen.harmonic.context.sidebar.fragment.NavigationDrawerFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenCollectionListFragmentEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Filled only when match() returns true. execute() reads the activity from it, so it must not
     * run first.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        if (EventsEnum.OPEN_COLLECTION_LIST_FRAGMENT.equals(eventData.getEvent())) {
            this.eventData = eventData;
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        // Only executes if the application is in foreground
        if (AppForegroundHelper.isApplicationInForeground()) {
            VersionControlTool.showWarnDowntimeDialogIfNeeded(
                    eventData.getActivity().getSupportFragmentManager());

            // Records the "clickCollection" action in the "SideBar" category under the drawer
            // fragment's class name, because this screen is opened from the sidebar. The last
            // argument is null.
            GoogleAnalyticsTracker.trackAnalyticsAction(
                    NavigationDrawerFragment.class.getSimpleName(),
                    "SideBar",
                    "clickCollection",
                    null);

            FragmentActivity activity = eventData.getActivity();
            // A new fragment instance is made on every event, so this screen never reuses earlier
            // state.
            BaseFragment collectionFragmentList = new CollectionListFragment();

            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, collectionFragmentList, Boolean.TRUE);
        }
    }

}
