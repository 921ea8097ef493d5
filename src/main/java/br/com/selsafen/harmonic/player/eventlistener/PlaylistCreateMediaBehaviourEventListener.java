/*
 * Starts a fresh media playlist on a PLAYLIST_CREATE_MEDIA_BEHAVIOUR event. match stores the
 * event, and execute, only with the app in the foreground, clears the playlist. It then installs a
 * media behaviour for the event's consume-origin type and loads the media list. Finally it seeks
 * when a progress is given and optionally jumps to a position.
 */
package br.com.selsafen.harmonic.player.eventlistener;

import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.media.PlaylistMediaBehaviour;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistMediaEventDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;

public class PlaylistCreateMediaBehaviourEventListener extends AbstractEventListener<PlaylistMediaEventDTO> {

    /**
     * Written by match and read by execute, so execute needs a prior successful match.
     */
    private BaseEventData<PlaylistMediaEventDTO> event;

    @Override
    public boolean match(BaseEventData<PlaylistMediaEventDTO> event) {
        if (EventsEnum.PLAYLIST_CREATE_MEDIA_BEHAVIOUR.equals(event.getEvent())) {
            this.event = event;
            return true;
        }
        return false;
    }

    @Override
    public void execute() {

        if (AppForegroundHelper.isApplicationInForeground()) {

            // Unlike the add-medias listener, this always clears and always replaces the
            // behaviour, even when a media behaviour is already active.
            PlaylistManager.getInstance().clearPlaylist();
            PlaylistManager.getInstance().setPlayerBehaviour(new PlaylistMediaBehaviour(event.getParam().getConsumeOriginType()));
            PlaylistManager.getInstance().addMediaList(event.getParam().getMediaList());

            // A progress of zero or below skips the seek: 30000 seeks, 0 does not. The seek is
            // issued before any goToPosition call.
            if (event.getParam().getProgress() > 0) {
                PlayerManager.getInstance().seek(event.getParam().getProgress());
            }

            if (event.getParam().isPlayPositionWhenReady()) {
                PlaylistManager.getInstance().goToPosition(event.getParam().getPosition());
            }
        }

    }

}
