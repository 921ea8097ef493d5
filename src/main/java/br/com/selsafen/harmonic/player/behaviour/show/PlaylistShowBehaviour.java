/*
 * Plays a show as one resolved media whose track starts, in seconds, come from the TRACK_LIST
 * extra, so previous and next seek inside that media instead of changing entries. goToPosition
 * sends the chosen entry to a MediaResolver, with the SHOW_UID extra as consume origin, and the
 * resolver calls back here to play the result or, on failure, to send the playlist back to entry
 * 0. setExtras merges a position to go into extras already held and applies it to the model, so
 * extras must be set before goToPosition runs.
 */
package br.com.selsafen.harmonic.player.behaviour.show;

import android.os.Bundle;
import android.util.Log;

import br.com.selsafen.business.entities.token.dto.ConsumeOriginDTO;
import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractHarmonicPlaylistBehaviour;
import br.com.selsafen.harmonic.player.behaviour.media.MediaResolverHelper;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.harmonic.player.mediaresolver.MediaResolver;
import br.com.selsafen.harmonic.player.mediaresolver.MediaResolverListener;

import java.util.ArrayList;

/**
 * SHOW behaviour of the watching/listen manager
 *
 */
public class PlaylistShowBehaviour extends AbstractHarmonicPlaylistBehaviour implements MediaResolverListener {

    public static final String BUNDLE_EXTRA_SHOW_UID = "BUNDLE_EXTRA_SHOW_UID";
    private int progress;
    /**
     * Entry last handed to the resolver, kept so the fail callback can tell whether the first
     * entry itself failed.
     */
    private int resolvingPosition;
    public static final String NAME = "SHOW";
    public static final String TRACK_LIST = "TRACK_LIST";
    public PlaylistShowBehaviour(int progress) {
        super();
        this.progress = progress;

        // Both start off; shuffle cannot be turned on later because setShuffle ignores its
        // argument.
        this.model.setRepeat(false);
        this.model.setShuffle(false);

    }

    public static final String BUNDLE_EXTRA_POSITION_TO_GO = "positionToGo";

    @Override
    public void goToPosition(int position) {
        // An index outside the list throws here; a null entry is skipped and leaves the current
        // position unchanged.
        ExtendedMediaDTO media = (ExtendedMediaDTO) model.getMediaList().get(position);

        if (media != null) {
            resolvingPosition = position;
            new MediaResolver(this).resolve(media, new ConsumeOriginDTO(getExtras().getString(BUNDLE_EXTRA_SHOW_UID), ConsumeOriginType.SHOW));
            model.setCurrentPosition(position);
        }
    }

    @Override
    public void previous() {
        super.previous();
        ArrayList<Integer> tracks = getExtras().getIntegerArrayList(TRACK_LIST);
        int currentTime = PlayerManager.getInstance().getCurrentProgress();
        if (tracks != null && tracks.size() > 0) {
            // The first start later than the current time marks the track after the current one,
            // so two back is the previous track. Example: starts [0, 60, 180] at 100000 ms stop at
            // i = 2, positionToGo = 0, seek to 0 ms; at 30000 ms they stop at i = 1, also seeking
            // to 0 ms.
            for (int i = 0; i < tracks.size(); i++) {
                Integer trackTime = tracks.get(i);
                // Track starts are in seconds and the progress is in ms, hence the factor 1000.
                if (trackTime * 1000 > currentTime) {
                    int positionToGo = i;
                    //Go to position 1 always go to begin of the video
                    if(i == 1){
                        positionToGo = i - 1;
                    }
                    //Go to position 2 it will go to position 0;
                    else if (i > 1) {
                        positionToGo = i - 2;
                    }
                    // Seeks to the start of the chosen track.
                    super.seekTo(tracks.get(positionToGo) * 1000);

                    return;
                }
            }
            // Past the last track start, the last track is current, so the seek goes to the one before it.
            super.seekTo(tracks.get(Math.max(tracks.size() - 2, 0)) * 1000);
        }
    }

    @Override
    public void next() {
        super.next();
        ArrayList<Integer> tracks = getExtras().getIntegerArrayList(TRACK_LIST);
        int currentTime = PlayerManager.getInstance().getCurrentProgress();
        if (tracks != null && tracks.size() > 0) {
            // Seeks to the first track start after the current time, for example 180000 ms at
            // 100000 ms with starts [0, 60, 180]; past the last start no seek happens.
            for (int i = 0; i < tracks.size(); i++) {
                Integer trackTime = tracks.get(i);
                if (trackTime * 1000 > currentTime) {
                    super.seekTo(trackTime * 1000);
                    return;
                }
            }
        }
    }

    @Override
    public void setRepeat(boolean isRepeat) {
        this.model.setRepeat(isRepeat);
    }

    @Override
    public void setShuffle(boolean isShuffle) {
    }

    /**
     * Call back from the resolver to navigate into the playlist
     */
    @Override
    public void mediaResolverSucessCallback(ExtendedMediaDTO media) {
        //request the user consume type
        userConsumeHistoryController.getCurrentMediaToken(media);
        ExtendedMediaDTO dto = MediaResolverHelper.convertUrl(media);
        super.performPlay(dto);
        super.seekTo(dto.getDuration()*1000);
    }

    @Override
    public void mediaResolverFailCallback() {
        // On resolution failure, the playlist falls back to its first entry, unless that entry failed.
        if (resolvingPosition != 0) {
            PlaylistManager.getInstance().goToPosition(0);
        }
    }

    @Override
    public String name() {
        return NAME;
    }

    @Override
    public void playerUpdate(Object data) {

        PlayerStatusEnum status = PlayerManager.getInstance().getPlayerStatus();

        // Only ERROR is acted on, by logging; other statuses fall through with no effect.
        switch (status) {
            case ERROR:
                Log.e("Log", "qqq deu erro na execucao");
                break;
            default:

        }
    }

    @Override
    public void setExtras(Bundle extras) {
        if (getExtras() != null) {
            // With extras already held, only the position to go is copied (-1 when the new bundle
            // lacks it) and the other keys of the new bundle are dropped.
            getExtras().putInt(BUNDLE_EXTRA_POSITION_TO_GO, extras.getInt(BUNDLE_EXTRA_POSITION_TO_GO, -1));
        } else {
            super.setExtras(extras);
        }
        int positionToGo = getExtras().getInt(BUNDLE_EXTRA_POSITION_TO_GO, -1);
        // -1 means no position was asked for, so the model keeps its current one.
        if (positionToGo > -1) {
            model.setCurrentPosition(positionToGo);
        }
    }

    @Override
    public void clearPlaylist() {
        // Resolves the user consume history through the base class and does not empty the model's
        // media list here.
        super.resolveUserConsumeHistory();
    }

}
