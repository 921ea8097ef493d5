/*
 * Opens the add-to-my-playlists screen when an OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT event
 * arrives. match keeps the matched event in a field and execute reads it from there, so execute
 * relies on a successful match having been made first. The event's parameter is handed to a new
 * AddMinhasPlaylistsFragment under the MEDIA_LIST key, and that fragment replaces the content of
 * the fragment container. The same event is also matched by
 * OpenAddMinhasPlaylistsValidationEventListener, which can cancel it.
 */
package br.com.selsafen.harmonic.context.playlist.eventlistener;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.clicklistener.event.AddPlaylistEventDTO;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.playlist.fragment.AddMinhasPlaylistsFragment;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.base.BaseFragment;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;
import br.com.selsafen.infra.mvc.util.FragmentContainerManager;

/**
 * OpenAddMinhasPlaylistsEventListener
 * <p/>
 * Listener para evento abrir Add Minhas Playlists.
 */
public class OpenAddMinhasPlaylistsEventListener extends AbstractEventListener<AddPlaylistEventDTO> {

    /**
     * Set only by a successful match and kept until the next one; execute without a prior match
     * would read null.
     */
    private BaseEventData<AddPlaylistEventDTO> eventData;

    @Override
    public boolean match(BaseEventData<AddPlaylistEventDTO> value) {

        boolean ret = false;

        if (EventsEnum.OPEN_PLAYLIST_MINHA_PLAYLIST_FRAGMENT.equals(value.getEvent())) {
            this.eventData = value;
            ret = true;
        }

        return ret;
    }

    @Override
    public void execute() {
        // In the background the event is dropped silently and no fragment transaction is
        // attempted.
        if (AppForegroundHelper.isApplicationInForeground()) {
            FragmentActivity activity = this.eventData.getActivity();
            Bundle args = new Bundle();
            // The parameter is stored as a Serializable, so the fragment must read it back with
            // the same MEDIA_LIST key.
            args.putSerializable("MEDIA_LIST", this.eventData.getParam());
            BaseFragment f = new AddMinhasPlaylistsFragment();
            f.setArguments(args);
            FragmentContainerManager.getInstance().replace(R.id.fragmentContainer, activity, f, Boolean.FALSE);
        }
    }
}
