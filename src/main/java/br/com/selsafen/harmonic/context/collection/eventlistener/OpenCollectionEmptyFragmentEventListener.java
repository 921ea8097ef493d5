/*
 * Opens the empty-collection screen when an OPEN_COLLECTION_EMPTY_FRAGMENT event arrives. match()
 * stores the event data and execute() reads it, so match must succeed before execute is called.
 * When the app is in the foreground, execute may show a downtime warning and then puts a new
 * CollectionEmptyFragment into the activity's fragmentContainer.
 */
package br.com.selsafen.harmonic.context.collection.eventlistener;

import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.collection.fragment.CollectionEmptyFragment;
import br.com.selsafen.harmonic.context.versioncontrol.tool.VersionControlTool;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.event.VoidEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenCollectionEmptyFragmentEventListener extends AbstractEventListener<VoidEventData> {

    /**
     * Set only by a successful match(). It stays null until then, and execute() dereferences it.
     */
    private BaseEventData<VoidEventData> eventData;

    @Override
    public boolean match(BaseEventData<VoidEventData> eventData) {
        if (EventsEnum.OPEN_COLLECTION_EMPTY_FRAGMENT.equals(eventData.getEvent())) {
            this.eventData = eventData;
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        // In the background the event is dropped, not deferred: no dialog is shown and no fragment
        // is swapped.
        if (AppForegroundHelper.isApplicationInForeground()) {
            VersionControlTool.showWarnDowntimeDialogIfNeeded(eventData.getActivity().getSupportFragmentManager());

            FragmentActivity activity = eventData.getActivity();
            BaseFragment collectionFragmentNull = new CollectionEmptyFragment();

            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, collectionFragmentNull, Boolean.TRUE);
        }
    }

}
