/*
 * Posts and refreshes a single status-bar media notification built from two RemoteViews layouts, a
 * standard one and an expanded one. Both layouts carry the same track text, play/pause icon and
 * button intents. The entry point builds only while the app is in the background. It posts the
 * notification at once and starts one asynchronous cover load per layout; each load's callback
 * writes a bitmap or a placeholder into its layout and reposts the stored notification. A static
 * field holds the last posted notification for reposting, dismissal and the getter, and notify and
 * cancel share one id.
 */
package br.com.selsafen.harmonic.context.notification.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicIntentHolder;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicMetadata;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Help creating notifications
 * Builds or updates the current notification into the status bar
 */
public class HarmonicNotification {

	/**
	 * Size in dp that callers multiply by screen density to get cover pixels; at density 2.0 it
	 * gives 256 px.
	 */
	public static final int EXPANDED_NOTIFICATION_DEFAULT_ICON_SIZE_DP = 128;

	/**
	 * Last notification posted by doBuildNotification. It is null before the first build and after
	 * dismissNotification, and while it is null the cover callbacks repost nothing.
	 */
	private static Notification currentNotification;

	/**
	 * Update the current Notification
	 * @param context
	 * @param intentHolder
	 * @param metadata
	 * @param playerStatusEnum
	 */
	public static void buildOrUpdateNotification(Context context, HarmonicIntentHolder intentHolder,
			HarmonicMetadata metadata, PlayerStatusEnum playerStatusEnum) {
		// While the app is in the foreground nothing is built or changed, so an already posted
		// notification stays as it was. metadata must be non-null because its getters are read
		// here.
		if (!AppForegroundHelper.isApplicationInForeground()) {
			doBuildNotification(context, intentHolder, metadata.getMediaName(), metadata.getAlbumUid(), metadata.getAlbumName(),
					metadata.getArtistName(), metadata.getUrlCover(), playerStatusEnum);
		}
	}

	/**
	 * Create new Notification
	 */
	private static void doBuildNotification(final Context context, HarmonicIntentHolder intentHolder, String musicName,
			String albumUid, String albumName, String artistName, String urlCover, PlayerStatusEnum playerStatusEnum) {

		// Two separate RemoteViews are needed, one for the content view and one for the big
		// content view, and each gets its own text, icon and cover load below.
		final RemoteViews standardViews = getRemoteViews(context, intentHolder, false);
		final RemoteViews expandedViews = getRemoteViews(context, intentHolder, true);

		updateRemoteViews(context, expandedViews, musicName, albumUid, albumName, artistName, urlCover, playerStatusEnum);
		updateRemoteViews(context, standardViews, musicName, albumUid, albumName, artistName, urlCover, playerStatusEnum);

		Intent intentOpenPlayer = new Intent(context, BootstrapActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every build reuse and update the same
		// PendingIntent for opening BootstrapActivity rather than adding another.
		PendingIntent pIntentOpenPlayer = PendingIntent.getActivity(context, 0, intentOpenPlayer, PendingIntent.FLAG_UPDATE_CURRENT);

		// setWhen(0) fixes the timestamp instead of using the posting time. Auto-cancel off keeps
		// the notification after a tap on its body, and setOngoing(false) leaves it dismissible.
		Notification.Builder builder = new Notification.Builder(context).setAutoCancel(false).setSmallIcon(R.drawable.header_logo_s)
				.setOngoing(false).setWhen(0).setContentIntent(pIntentOpenPlayer).setContent(standardViews);

		final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// The expanded layout is attached only from Jelly Bean (API 16) on, where bigContentView
		// is available; older versions get only the standard view through getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			currentNotification = builder.build();
			currentNotification.bigContentView = expandedViews;
		} else {
			currentNotification = builder.getNotification();
		}
		// Posting under the fixed id replaces any earlier notification from this class instead of
		// adding a second one. The cover usually is not in the views yet and shows up on a later
		// repost.
		notificationManager.notify(12345, currentNotification);
	}

	/**
	 * Return format(expanded or standard) specific of RemoteViews for notification
	 * @param context
	 * @param intentHolder
	 * @param isExpanded
	 */
	private static RemoteViews getRemoteViews(Context context, HarmonicIntentHolder intentHolder, boolean isExpanded) {

		RemoteViews remoteViews;
		if (isExpanded) {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_expanded);
		} else {
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_standard);
		}

		// setting explicity intents
		remoteViews.setOnClickPendingIntent(R.id.bt_play_pause, intentHolder.getPendingIntentPlayPause());
		// All four buttons in either layout use the holder's PendingIntents, so play/pause, next,
		// previous and close act the same in the standard and expanded forms.
		remoteViews.setOnClickPendingIntent(R.id.bt_next, intentHolder.getPendingIntentNext());
		remoteViews.setOnClickPendingIntent(R.id.bt_previous, intentHolder.getPendingIntentPrevious());
		remoteViews.setOnClickPendingIntent(R.id.bt_close, intentHolder.getPendingIntentClose());
		return remoteViews;
	}

	/**
	 * setting data on notifications(expanded and standard)
	 */
	private static void updateRemoteViews(final Context context, final RemoteViews remoteViews, String musicName, String albumUid,
			String albumName, String artistName, String urlCover, PlayerStatusEnum playerStatusEnum) {
		remoteViews.setTextViewText(R.id.txt_media_name, musicName);
		remoteViews.setTextViewText(R.id.txt_artist_name, artistName);
		remoteViews.setTextViewText(R.id.txt_album_name, albumName);

		// The play/pause icon is set synchronously, before the cover load starts, so it is already
		// present in the views posted by doBuildNotification.
		updateExecutionStatus(remoteViews, playerStatusEnum);
		// The new, never-attached ImageView only gives the loader a target; the result is taken
		// from the listener. Each of the two calls starts its own load, so one build can repost
		// twice.
		ImageLoader.getInstance().displayImage(urlCover, new ImageView(context), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// The bitmap goes into the layout object captured from this call, standard or
				// expanded, and then the stored notification is posted again.
				remoteViews.setImageViewBitmap(R.id.img_album_cover, loadedImage);
				repostCurrentNotification(context);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// A failed load still reposts, but with the placeholder album image in the cover
				// slot.
				remoteViews.setImageViewResource(R.id.img_album_cover, R.drawable.placeholder_album);
				repostCurrentNotification(context);
			}
		});
	}

	/**
	 * Post the current Notification again so that views changed after notify are shown
	 * @param context
	 */
	private static void repostCurrentNotification(Context context) {
		// The field is read once into a local, so the null check and notify work on the same
		// object even if dismissNotification clears the field in between.
		Notification notification = currentNotification;
		if (notification != null) {
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.notify(12345, notification);
		}
	}

	/**
	 * Update the execution status(play or pause)
	 * @param remoteViews
	 * @param playerStatusEnum
	 */
	private static void updateExecutionStatus(RemoteViews remoteViews, PlayerStatusEnum playerStatusEnum) {
		// A null status shows the play icon, the same as any status other than PLAYING or
		// PREPARING.
		if (playerStatusEnum  == null) {
			remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_play);
			return;
		}
		switch (playerStatusEnum) {
		// PLAYING and PREPARING show the pause icon; STOPPED, for example, falls to default and
		// shows play.
		case PLAYING:
		case PREPARING:
			remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_pause);
			break;
		default:
			remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_play);
			break;
		}
	}

	/**
	 * Dismiss the current Notification
	 * @param context
	 */
	public static void dismissNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels under the same id used by notify, then clears the field so cover loads that
        // finish later find null and do not bring the notification back.
        notificationManager.cancel(12345);
        currentNotification = null;
    }

	/**
	 * Return the current Notification
	 * @return Notification
	 */
    public static Notification getCurrentNotification() {
        // Null before any build and after dismissNotification.
        return currentNotification;
    }
}
