/*
 * Handles the OPEN_SHOW_PAGE_FRAGMENT event by opening a ShowPageFragment for one show. match
 * stores the event data when the event type fits, and execute then reads the activity and the show
 * uid from it. execute therefore relies on an earlier match call that returned true. The uid
 * reaches the fragment through its arguments, under the key ShowPageFragment.SHOW_UID.
 */
package br.com.selsafen.harmonic.context.show.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.show.fragment.ShowPageFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

public class OpenShowPageFragmentEventListener extends AbstractEventListener<String>
{
    private BaseEventData<String> eventData;

    @Override
    public boolean match(BaseEventData<String> eventData)
    {
        if (EventsEnum.OPEN_SHOW_PAGE_FRAGMENT.equals(eventData.getEvent()))
        {
            // Kept for execute, which has no parameter of its own; an event that does not match
            // leaves the previously stored data in place.
            this.eventData = eventData;
            return true;
        }
        return false;
    }

    @Override
    public void execute()
    {
        // Navigation is skipped while the app is in the background, so no fragment transaction is
        // attempted then.
        if (!AppForegroundHelper.isApplicationInForeground())
            return;

        FragmentActivity activity = this.eventData.getActivity();

        // Parametro vindo da tela anterior
        String showUid = this.eventData.getParam();

        Bundle bundle = new Bundle();
        bundle.putString(ShowPageFragment.SHOW_UID, showUid);

        BaseFragment fragment = new ShowPageFragment();
        fragment.setArguments(bundle);
        FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, fragment, Boolean.FALSE);

    }
}
