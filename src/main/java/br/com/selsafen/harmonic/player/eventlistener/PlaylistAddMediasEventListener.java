/*
 * Appends a list of medias to the playlist when a PLAYLIST_ADD_MEDIAS_BEHAVIOUR event arrives.
 * match keeps the event, and execute reads its payload. execute works only while the app is in the
 * foreground. It switches to a media behaviour if one isn't active, optionally clears the queue,
 * appends the list and optionally jumps to a position.
 */
package br.com.selsafen.harmonic.player.eventlistener;

import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.media.PlaylistMediaBehaviour;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistAddMediasEventDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;

public class PlaylistAddMediasEventListener extends AbstractEventListener<PlaylistAddMediasEventDTO> {

    /**
     * Set by match and read by execute, so execute relies on a successful match having run first.
     */
    private BaseEventData<PlaylistAddMediasEventDTO> eventData;

    @Override
    public boolean match(BaseEventData<PlaylistAddMediasEventDTO> event) {
        if (EventsEnum.PLAYLIST_ADD_MEDIAS_BEHAVIOUR.equals(event.getEvent())) {
            this.eventData = event;
            return true;
        }
        return false;
    }

    @Override
    public void execute() {

        if (AppForegroundHelper.isApplicationInForeground()) {

            // The behaviour is replaced only when the current one isn't named MEDIA, so an active
            // media playlist keeps its behaviour and its original consume-origin type.
            if (!PlaylistManager.getInstance().getBehaviourName().equals("MEDIA")) {
                PlaylistManager.getInstance().setPlayerBehaviour(new PlaylistMediaBehaviour(eventData.getParam().getConsumeOriginType()));
            }

            // Clearing before the add makes the new list replace the queue instead of extending
            // it.
            if (eventData.getParam().isClearPlayist()) {
                PlaylistManager.getInstance().clearPlaylist();
            }

            PlaylistManager.getInstance().addMediaList(eventData.getParam().getMediaList());

            // Without play-when-ready the medias are only queued and the position is ignored.
            if (eventData.getParam().isPlayWhenReady()) {
                PlaylistManager.getInstance().goToPosition(eventData.getParam().getPosition());
            }
        }

    }

}
