/*
 * Clears the playlist on a PLAYLIST_CLEAN_BEHAVIOUR event, then posts a task that updates the
 * player panel and the notification. The event carries no payload, so match checks only the event
 * type and stores nothing. Nothing happens at all while the app is in the background, including
 * the posted task.
 */
package br.com.selsafen.harmonic.player.eventlistener;

import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.enums.EventsEnum;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.common.tools.PlayerTool;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.infra.mvc.base.BaseEventData;
import br.com.selsafen.infra.mvc.eventlistenerdispatcher.AbstractEventListener;

public class PlaylistCleanPlaylistEventListener extends
        AbstractEventListener<Void> {

    @Override
    public boolean match(BaseEventData<Void> event) {
        if (EventsEnum.PLAYLIST_CLEAN_BEHAVIOUR.equals(event.getEvent())) {
            return true;
        }
        return false;
    }

    @Override
    public void execute() {

        if (AppForegroundHelper.isApplicationInForeground()) {

            // The playlist is cleared synchronously on the calling thread, before the UI task is
            // queued, so it is already empty when the task runs.
            PlaylistManager.getInstance().clearPlaylist();
            // Panel and notification updates are posted to the main looper so they run on the
            // main thread. Without an initialized player tool by then (the activity gone in
            // between) only the playlist is cleared.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When the player tool isn't initialized the whole task is a no-op, and the
                    // notification is left as is.
                    if (PlayerTool.isInitialized()) {
                        PlayerTool.getInstance().lockPanelPlayerAnimation();
                        PlayerTool.getInstance().cleanMediaInfo();

                        // The notification is dismissed only when both the player tool and the
                        // notification center are initialized. It uses the application context
                        // from the adapter, not an activity.
                        if (NotificationWidgetCenter.isInitialized()) {
                            NotificationWidgetCenter.getInstance();
                            NotificationWidgetCenter.dismissNotification(AndroidAdapter.getContext());
                        }
                    }
                }
            });
        }

    }

}
