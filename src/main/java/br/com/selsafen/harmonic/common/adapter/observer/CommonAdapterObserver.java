/*
 * Links playback events to a list adapter and supplies icon helpers for its rows. register adds
 * the same object as an observer of both PlaylistManager and PlayerManager. update keeps only two
 * event strings and posts this object to the main looper, whose run refreshes the adapter. The
 * static helpers read the current media and player status from those singletons to pick a row's
 * status drawable or visibility.
 */
package br.com.selsafen.harmonic.common.adapter.observer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.download.service.OfflinePeterGriffin;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Class to be implemented in Adapters that needs to observe the current status of the media being played
 *
 */
public class CommonAdapterObserver implements Observer, Runnable {

    /**
     * Guards register so a second call does not add this observer twice to either manager;
     * unregister clears it without checking.
     */
    private boolean isRegistered = false;

    /**
     * update runs on the notifying thread, so posting here moves the refresh to the main thread,
     * where adapter views are touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stays null after the no-argument constructor until setAdapter is called; while null, run
     * does nothing.
     */
    private ArrayAdapter<?> adapter;


    public CommonAdapterObserver() {

    }

    public CommonAdapterObserver(ArrayAdapter<?> adapter){
        this.adapter = adapter;
    }

    public void register() {
        if(!isRegistered) {
            isRegistered = true;
            PlaylistManager.getInstance().registerObserver(this);
            PlayerManager.getInstance().registerPlayerObserver(this);
        }
    }

    /**
     * Has no guard, so it calls both managers' unregister even when register was never called.
     */
    public void unregister() {
        isRegistered = false;
        PlaylistManager.getInstance().unregisterObserver(this);
        PlayerManager.getInstance().unregisterPlayerObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only position and status changes affect the row icons, so other notifications are
        // ignored; a non-String arg never matches.
        if("currentPositionChanged".equals(arg) || "playerStatusChanged".equals(arg)) {
            // Posts this object itself, so each matching event queues one more refresh.
            handler.post(this);
        }
    }

    @Override
    public void run() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        this.adapter = adapter;
    }



    /************ BUTTON HELPERS ********************/

    /**
     * Returns the resource of the drawable image depending of the media Had or not been played
     */
    public static int resolvePlayingNowButton(String mediaUid) {
        // Returns the playing icon when the status is PLAYING and the uid equals the current
        // media's uid. It returns the stopped icon when the uid matches but the status is anything
        // else, including null, and 0 otherwise. For example, uid "a" with current uid "a" and
        // status PLAYING gives icon_status_emreproducao.
        int drawable = 0;
        if (mediaUid == null) {
            return drawable;
        }
        drawable = R.drawable.icon_status_emreproducao;
        int resumed = R.drawable.icon_status_parado;

        // The cast requires the current playlist media to be an ExtendedMediaDTO, and its getUid
        // must be non-null, since equals is called on it.
        ExtendedMediaDTO currentPlaylistMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();

        if (PlayerManager.getInstance().getPlayerStatus() != null && PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())) {
            if (currentPlaylistMedia != null && mediaUid != null && currentPlaylistMedia.getUid().equals(mediaUid)) {
                return drawable;
            }
        } else {
            if (currentPlaylistMedia != null && mediaUid != null && currentPlaylistMedia.getUid().equals(mediaUid)) {
                return resumed;
            }
        }
        return 0;
    }

    /**
     * Same rule as the uid overload, but a row matches only when its media name equals the current
     * media's name and its position equals the playlist's current position. Duplicate tracks in a
     * list are therefore marked only at the playing index. position must be a valid index into
     * items.
     */
    public static int resolvePlayingNowButton(int position, List<ExtendedMediaDTO> items) {
        int drawable = 0;
        // A null or empty list returns 0 before items.get is reached.
        if (items == null || items.size() == 0) {
            return drawable;
        }
        ExtendedMediaDTO media = items.get(position);
        drawable = R.drawable.icon_status_emreproducao;
        int resumed = R.drawable.icon_status_parado;

        ExtendedMediaDTO currentPlaylistMedia = (ExtendedMediaDTO) PlaylistManager.getInstance().getCurrentMediaDTO();

        if (PlayerManager.getInstance().getPlayerStatus() != null && PlayerStatusEnum.PLAYING.equals(PlayerManager.getInstance().getPlayerStatus())) {
            if (currentPlaylistMedia != null && currentPlaylistMedia.getMediaName().equals(media.getMediaName())) {
                if (position == PlaylistManager.getInstance().getCurrentPosition()) {
                    return drawable;
                }
            }
        } else {
            if (currentPlaylistMedia != null && currentPlaylistMedia.getMediaName().equals(media.getMediaName()) && position == PlaylistManager.getInstance().getCurrentPosition()) {
                return resumed;
            }
        }
        return 0;
    }


    public static int resolveIsOfflineButton(String mediaUid) {
        // Returns View.INVISIBLE when the media is not stored offline, otherwise 0, which equals
        // View.VISIBLE; a null uid also yields 0.
        if (mediaUid != null && !OfflinePeterGriffin.getInstance().isMediaStored(mediaUid))
            return View.INVISIBLE;
        else
            return 0;
    }

}
