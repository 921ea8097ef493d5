/*
 * Starts a radio on a PLAYLIST_CREATE_RADIO_BEHAVIOUR event, only with the app in the foreground.
 * execute packs the radio label and uid into a Bundle and clears the playlist. It then installs a
 * radio behaviour built from the uid, radio type and those extras. Unlike the media listeners it
 * adds no media list itself. It may seek to the given progress and, with play-when-ready, starts
 * at position 0.
 */
package br.com.selsafen.harmonic.player.eventlistener;

import android.os.Bundle;

import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.radio.PlaylistRadioBehaviour;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistRadioEventDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;

public class PlaylistCreateRadioBehaviourEventListener extends
        AbstractEventListener<PlaylistRadioEventDTO> {

    /**
     * Stored by match for execute to read, so the two must run in that order.
     */
    private BaseEventData<PlaylistRadioEventDTO> event;
    /**
     * Public keys under which the label and uid go into the extras Bundle. Any code reading those
     * extras must use the same strings.
     */
    public static final String RADIO_LABEL = "RADIO_LABEL";
    public static final String RADIO_UID = "RADIO_UID";

    @Override
    public boolean match(BaseEventData<PlaylistRadioEventDTO> event) {
        if (EventsEnum.PLAYLIST_CREATE_RADIO_BEHAVIOUR.equals(event.getEvent())) {
            this.event = event;
            return true;
        }
        return false;
    }

    @Override
    public void execute() {

        if (AppForegroundHelper.isApplicationInForeground()) {
            Bundle extras = new Bundle();
            extras.putString(RADIO_LABEL, event.getParam().getRadioLabel());
            extras.putString(RADIO_UID, event.getParam().getUid());

            PlaylistManager.getInstance().clearPlaylist();

            PlaylistRadioBehaviour radioBehaviour = new PlaylistRadioBehaviour(
                    event.getParam().getUid(), event.getParam().getRadioType(),
                    extras);

            PlaylistManager.getInstance().setPlayerBehaviour(radioBehaviour);

            // Only a positive progress triggers a seek, and the seek comes before goToPosition.
            if (event.getParam().getProgress() > 0) {
                PlayerManager.getInstance()
                        .seek(event.getParam().getProgress());
            }

            if (event.getParam().isPlayWhenReady()) {
                // No position is read from the event, so playback always starts at index 0.
                PlaylistManager.getInstance().goToPosition(0);
            }
        }

    }

}
