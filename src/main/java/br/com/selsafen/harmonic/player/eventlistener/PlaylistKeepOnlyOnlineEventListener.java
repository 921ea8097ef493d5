/*
 * Keeps only medias that the offline store reports as stored, on a
 * PLAYLIST_KEEP_ONLY_ONLINE_BEHAVIOUR event, with the app in the foreground. It first stops the
 * player when the current media isn't stored. It then removes each unstored media from the current
 * playlist. Each check is by uid against the offline store singleton. The event has no payload, so
 * match stores nothing.
 */
package br.com.selsafen.harmonic.player.eventlistener;

import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;

import java.util.List;

public class PlaylistKeepOnlyOnlineEventListener extends
        AbstractEventListener<Void> {

    @Override
    public boolean match(BaseEventData<Void> event) {
        if (EventsEnum.PLAYLIST_KEEP_ONLY_ONLINE_BEHAVIOUR.equals(event.getEvent())) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {
        if (AppForegroundHelper.isApplicationInForeground()) {

            MediaDTO currentMedia = PlaylistManager.getInstance().getCurrentMediaDTO();

            // With no current media the stop is skipped, but the playlist is still filtered.
            if (currentMedia != null) {
                boolean isMediaStored = OfflinePeterGriffin
                        .getInstance()
                        .isMediaStored(
                                ((ExtendedMediaDTO) currentMedia).getUid());

                // The current item is stopped here. If it isn't stored, the loop below also
                // removes it from the playlist.
                if (!isMediaStored) {
                    PlayerManager.getInstance().stop();
                }
            }

            // Unchecked cast: the playlist is assumed to hold only ExtendedMediaDTO items, and
            // getUid is read from each.
            List<ExtendedMediaDTO> currentPlaylist = (List<ExtendedMediaDTO>) PlaylistManager
                    .getInstance().getCurrentPlaylist();

            for (ExtendedMediaDTO mediaDTO : currentPlaylist) {

                boolean isMediaStored = OfflinePeterGriffin.getInstance()
                        .isMediaStored(mediaDTO.getUid());

                // A stored media stays, so a playlist of stored medias only is left unchanged.
                if (!isMediaStored) {
                    PlaylistManager.getInstance().removeMedia(mediaDTO);
                }
            }
        }

    }

}
