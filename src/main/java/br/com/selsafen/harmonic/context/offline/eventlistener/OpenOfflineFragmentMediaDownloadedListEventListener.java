/*
 * Shows the list of downloaded offline media when the OPEN_OFFLINE_FRAGMENT_LIST event arrives.
 * match stores the event data that execute then uses, so match must have returned true before
 * execute runs.
 */
package br.com.selsafen.harmonic.context.offline.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.offline.fragment.OfflineMediaDownloadedListFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenOfflineFragmentMediaDownloadedListEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Holds the last matched event's data. It is null until a match succeeds, and execute depends
     * on it.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        boolean doMatch = false;

        if (EventsEnum.OPEN_OFFLINE_FRAGMENT_LIST.equals(eventData.getEvent())) {
            doMatch = true;
            this.eventData = eventData;
        }

        return doMatch;
    }

    @Override
    public void execute() {
        // Outside the foreground the event is dropped without any further action.
        if (AppForegroundHelper.isApplicationInForeground()) {
            Bundle b = new Bundle();

            FragmentActivity fragmentActivityApplied = eventData.getActivity();
            BaseFragment baseFragment = new OfflineMediaDownloadedListFragment();
            baseFragment.setArguments(b);
            // The flag is false here, unlike the manage listener, which passes true. No analytics
            // action is tracked on this path.
            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, fragmentActivityApplied, baseFragment, false);
        }

    }

}
