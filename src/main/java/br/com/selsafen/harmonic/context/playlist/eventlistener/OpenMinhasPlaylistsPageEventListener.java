/*
 * Opens one of the user's own playlists when an OPEN_PLAYLIST_PAGE_FRAGMENT event arrives. match
 * saves the event, and execute uses its String parameter as the PLAYLIST_UID argument of a new
 * MinhasPlaylistsPageFragment. That fragment replaces the content of the fragment container.
 * execute does nothing when the app is in the background, and it relies on match having stored an
 * event first.
 */
package br.com.selsafen.harmonic.context.playlist.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.playlist.fragment.page.regular.MinhasPlaylistsPageFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * OpenMinhasPlaylistsPageEventListener
 * <p/>
 * Listener para evento abrir lista de Playlist
 */
public class OpenMinhasPlaylistsPageEventListener extends AbstractEventListener<String> {

    /**
     * Kept from the last matching event; execute reads the activity and the playlist identifier
     * from it.
     */
    private BaseEventData<String> eventData;

    @Override
    public boolean match(BaseEventData<String> value) {

        boolean ret = false;

        if (EventsEnum.OPEN_PLAYLIST_PAGE_FRAGMENT.equals(value.getEvent())) {
            this.eventData = value;
            ret = true;
        }

        return ret;
    }

    @Override
    public void execute() {
        // When the app is not in the foreground no fragment is built.
        if (AppForegroundHelper.isApplicationInForeground()) {

            FragmentActivity activity = this.eventData.getActivity();

            BaseFragment f = new MinhasPlaylistsPageFragment();
            Bundle b = new Bundle();
            // The page fragment must read the identifier back under this same key.
            b.putString("PLAYLIST_UID", this.eventData.getParam());
            f.setArguments(b);

            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, f, Boolean.FALSE);

        }
    }
}
