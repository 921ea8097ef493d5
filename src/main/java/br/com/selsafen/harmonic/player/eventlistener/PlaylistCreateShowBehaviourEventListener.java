/*
 * Opens a show on a PLAYLIST_CREATE_SHOW_BEHAVIOUR event, only with the app in the foreground. If
 * the requested item is already the current media, it only seeks within it; otherwise it rebuilds
 * the playlist. The seek-only path requires the same uid and a paused or playing player. The
 * rebuild path builds a show behaviour with the start progress and gives it the track start times
 * and show uid as extras. That behaviour is installed on a cleared playlist holding the event's
 * media list.
 */
package br.com.selsafen.harmonic.player.eventlistener;

import android.os.Bundle;

import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.show.PlaylistShowBehaviour;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.eventlistener.data.PlaylistShowEventDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;

public class PlaylistCreateShowBehaviourEventListener extends
        AbstractEventListener<PlaylistShowEventDTO> {

    /**
     * Set by match and read by execute, which needs a prior successful match.
     */
    private BaseEventData<PlaylistShowEventDTO> eventData;

    @Override
    public boolean match(BaseEventData<PlaylistShowEventDTO> event) {
        if (EventsEnum.PLAYLIST_CREATE_SHOW_BEHAVIOUR.equals(event.getEvent())) {
            this.eventData = event;
            return true;
        }
        return false;
    }

    @Override
    public void execute() {

        if (AppForegroundHelper.isApplicationInForeground()) {
            int itemPosition = eventData.getParam().getCurrentMedia();
            int progressToGo = eventData.getParam().getProgress();
            // getCurrentMediaDTO may return null, which is checked below. The cast assumes any
            // current media is an ExtendedMediaDTO.
            ExtendedMediaDTO currentMedia = (ExtendedMediaDTO) PlaylistManager
                    .getInstance().getCurrentMediaDTO();
            // get(itemPosition) needs an index inside the media list. An out-of-range index throws
            // before the playlist is touched.
            ExtendedMediaDTO mediaDTO = eventData.getParam()
                    .getMediaList().get(itemPosition);

            // Current uid 'A', requested 'A', status PAUSED gives a seek only. Status STOPPED, or
            // a different uid, rebuilds the whole playlist.
            if (currentMedia != null && currentMedia.getUid() != null
                    && currentMedia.getUid().equals(mediaDTO.getUid())
                    && (PlayerStatusEnum.PAUSED.equals(PlayerManager
                    .getInstance().getPlayerStatus())
                    || PlayerStatusEnum.PLAYING.equals(PlayerManager
                    .getInstance().getPlayerStatus()))) {

                // Here a progress of 0 still seeks, unlike the media and radio listeners. Only
                // negative values skip the seek.
                if (progressToGo >= 0) {
                    PlayerManager.getInstance().seek(progressToGo);
                }

            } else {

                // On the rebuild path the progress goes to the behaviour's constructor instead of
                // a seek call.
                PlaylistShowBehaviour behaviour = new PlaylistShowBehaviour(
                        eventData.getParam().getProgress());
                Bundle extras = new Bundle();

                // TRACK_LIST and BUNDLE_EXTRA_SHOW_UID are literal keys, so whatever reads these
                // extras must use the same strings.
                extras.putIntegerArrayList("TRACK_LIST",
                        eventData.getParam().getTracksStartTime());
                extras.putString("BUNDLE_EXTRA_SHOW_UID",
                        eventData.getParam().getShowUid());
                behaviour.setExtras(extras);

                // The order is clear, then set behaviour, then add medias, matching the media
                // listener.
                PlaylistManager.getInstance().clearPlaylist();
                PlaylistManager.getInstance().setPlayerBehaviour(behaviour);
                PlaylistManager.getInstance().addMediaList(
                        eventData.getParam().getMediaList());

                if (eventData.getParam().isPlayWhenReady()) {
                    PlaylistManager.getInstance()
                            .goToPosition(
                                    itemPosition >= itemPosition ? itemPosition
                                            : 0);
                }
            }
        }

    }

}
