/*
 * Opens an artist's video list when an OPEN_VIDEO_LIST_FRAGMENT event arrives. match tests the
 * event type and keeps the event data in a field. execute reads that field, so it relies on an
 * earlier successful match. It puts the event's string parameter under ARTIST_UID in a new
 * VideoListFragment's arguments and swaps it into fragmentContainer, doing nothing while the app
 * is in the background.
 */
package br.com.selsafen.harmonic.context.video.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.video.fragment.VideoListFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * <b>File:</b> OpenVideoListFragmentListener <br>
 * <b>Description:</b> Listener que irá lidar com o evento {@link EventsEnum#OPEN_VIDEO_LIST_FRAGMENT}
 */
public class OpenVideoListFragmentListener extends AbstractEventListener<String> {

    /**
     * Written only by a matching event; a non-matching call leaves the previous value in place.
     */
    private BaseEventData<String> eventData;

    @Override
    public boolean match(BaseEventData<String> eventData) {

        // The constant is the receiver of equals, so a null event type gives false instead of
        // throwing.
        if (EventsEnum.OPEN_VIDEO_LIST_FRAGMENT.equals(eventData.getEvent())) {
            this.eventData = eventData;
            return true;
        }

        return false;
    }

    @Override
    public void execute() {

        // In the background the event has no effect; the fragment is not created later.
        if (AppForegroundHelper.isApplicationInForeground()) {

            FragmentActivity activity = eventData.getActivity();
            Bundle bundle = new Bundle();
            // The event parameter is taken to be the artist uid that VideoListFragment reads under
            // this key.
            bundle.putString(VideoListFragment.ARTIST_UID, eventData.getParam());
            BaseFragment frag = new VideoListFragment();
            frag.setArguments(bundle);

            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, frag, false);
        }
    }
}
