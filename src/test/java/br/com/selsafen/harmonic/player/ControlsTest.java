package br.com.selsafen.harmonic.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.common.receiver.PlayerControlReceiver;
import br.com.selsafen.harmonic.context.notification.widget.HarmonicWidget;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.util.Collections;

import org.junit.Test;

/**
 * The controls outside the app drive the player: the media notification (shown while the app is
 * in the background), the home-screen widget and the media buttons (headset, lock screen).
 */
public class ControlsTest extends PlayerTestSupport {

	@Test
	public void notificationWidgetAndMediaButtonsDriveThePlayer() throws Exception {
		openArtistPage();
		tapTrack("Janela");
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);

		leaveApp();
		final NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil("the media notification", new Condition() {
			@Override
			public boolean holds() {
				return shadowOf(notifications).getNotification(12345) != null;
			}
		});
		Notification notification = shadowOf(notifications).getNotification(12345);
		View shown = notification.contentView.apply(activity.getApplicationContext(), new FrameLayout(activity.getApplicationContext()));
		assertEquals("Janela", textIn(shown, R.id.txt_media_name));
		assertEquals("Lia Ventura", textIn(shown, R.id.txt_artist_name));
		click(shown.findViewById(R.id.bt_next));
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);

		AppWidgetManager widgets = AppWidgetManager.getInstance(activity);
		int widget = shadowOf(widgets).createWidget(HarmonicWidget.class, R.layout.harmonic_widget_4_2);
		View widgetView = shadowOf(widgets).getViewFor(widget);
		assertEquals("Café da Tarde", textIn(widgetView, R.id.txt_media_name));
		click(widgetView.findViewById(R.id.bt_play_pause));
		waitForTrack("Café da Tarde", PlayerStatusEnum.PAUSED);

		pressMediaButton(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		waitForTrack("Café da Tarde", PlayerStatusEnum.PLAYING);
		pressMediaButton(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
		waitForTrack("Janela", PlayerStatusEnum.PLAYING);
	}

	private static String textIn(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The system hands a media button press (headset, lock screen) to the app's receiver. */
	private void pressMediaButton(int keyCode) {
		Intent press = new Intent(Intent.ACTION_MEDIA_BUTTON);
		press.setComponent(new ComponentName(activity, PlayerControlReceiver.class));
		press.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		activity.sendBroadcast(press);
		idle();
	}

	/**
	 * The user leaves the app with the home key: the activity pauses and stops, and the phone then
	 * counts the app's process as a background one (the host doesn't by itself).
	 */
	private void leaveApp() {
		controller.pause().stop();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				activity.getPackageName(), android.os.Process.myPid(), null);
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
				Collections.singletonList(process));
		idle();
	}
}
