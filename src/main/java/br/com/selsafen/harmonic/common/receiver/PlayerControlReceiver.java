/*
 * Turns broadcast intents into player actions: hardware media-button presses and the receiver's
 * own next, previous, play/pause and close actions are routed to the playlist and player
 * singletons. A headset hook press toggles playback, while two presses less than a second apart
 * skip to the next track. Closing removes the notification, unbinds it from the player service and
 * stops playback.
 */
package br.com.selsafen.harmonic.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;

public class PlayerControlReceiver extends BroadcastReceiver {

	public static final String ACTION_NEXT = "br.com.selsafen.harmonic.common.receiver.ACTION_NEXT";
	public static final String ACTION_PLAY_PAUSE = "br.com.selsafen.harmonic.common.receiver.ACTION_PLAY_PAUSE";
	public static final String ACTION_PREVIOUS = "br.com.selsafen.harmonic.common.receiver.ACTION_PREVIOUS";
	public static final String ACTION_CLOSE_PLAYER = "br.com.selsafen.harmonic.common.receiver.ACTION_CLOSE_PLAYER";

	/**
	 * Static so the last headset press time survives from one receiver instance to the next.
	 */
	private static Long lastClickTime = 0L;
	private final Long HEADSET_DOUBLE_CLICK_TIME_DELTA = 1000L;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
				handleKeyEvent(intent);
			} else if (intent.getAction().equals(ACTION_NEXT)) {
				PlaylistManager.getInstance().next();
			} else if (intent.getAction().equals(ACTION_PREVIOUS)) {
				PlaylistManager.getInstance().previous();
			} else if (intent.getAction().equals(ACTION_PLAY_PAUSE)) {
				PlayerManager.getInstance().pauseOrResume();
			} else if (intent.getAction().equals(ACTION_CLOSE_PLAYER)) {
				try {
					// If getInstance throws, the catch creates the instance and repeats the
					// dismissal and unbind; playback stops after either path.
					NotificationWidgetCenter.getInstance();
					NotificationWidgetCenter.dismissNotification(AndroidAdapter.getContext());
					PlayerServiceManager.getInstance().unbindNotification();
				} catch (Exception e) {
					NotificationWidgetCenter.newInstance(AndroidAdapter.getContext());
					NotificationWidgetCenter.dismissNotification(AndroidAdapter.getContext());
					PlayerServiceManager.getInstance().unbindNotification();
				}

				PlayerManager.getInstance().stop();
			}
		}
	}

	private void handleKeyEvent(Intent intent) {
		KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

		// Only the key release counts, so one press acts once rather than on both down and up.
		if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_MEDIA_NEXT:
					PlaylistManager.getInstance().next();
					break;
				case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
					PlaylistManager.getInstance().previous();
					break;
				case KeyEvent.KEYCODE_HEADSETHOOK:
					// Example: presses at 10000 and 10600 ms differ by 600, under 1000, so the
					// second press skips forward. The time is stored after either branch, so a
					// third press at 11200 also skips.
					Long clickTime = System.currentTimeMillis();
					if (clickTime - lastClickTime < HEADSET_DOUBLE_CLICK_TIME_DELTA) {
						PlaylistManager.getInstance().next();
					} else {
						PlayerManager.getInstance().pauseOrResume();
					}
					lastClickTime = clickTime;
					break;
				case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
				case KeyEvent.KEYCODE_MEDIA_PLAY:
				case KeyEvent.KEYCODE_MEDIA_PAUSE:
					PlayerManager.getInstance().pauseOrResume();
					break;
			}
		}
	}
}
