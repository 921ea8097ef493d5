/*
 * Keeps the playback notification and the home-screen widget in step with the player. The single
 * center is created by newInstance, registers as an observer of the playlist and player managers,
 * and reposts each event onto the main looper, where a MatchProcessor handles it with the observer
 * processors. buildAllNotificationsAndWidgets turns a media item into HarmonicMetadata, saves it
 * and starts a cover load when the media uid changes, and rebuilds both views when the player
 * status changes. The cover-load listener rebuilds both from the saved metadata, and every
 * notification build then binds the notification to, or schedules its unbinding from, the player
 * service.
 */
package br.com.selsafen.harmonic.context.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import br.com.selsafen.business.base.image.ImageUrlParser;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicIntentHolder;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicMetadata;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicMetadataUtil;
import br.com.selsafen.harmonic.context.notification.notification.HarmonicNotification;
import br.com.selsafen.harmonic.context.notification.observer.NotificationCenterObserverProcessor;
import br.com.selsafen.harmonic.context.notification.widget.HarmonicWidget;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class NotificationWidgetCenter implements Observer, Runnable {
	private static NotificationWidgetCenter instance;

	private HarmonicIntentHolder intentHolder;
	/**
	 * Handed to every MatchProcessor created in run; the constructor adds one processor.
	 */
	private ArrayList<IMatchProcessor> observerProcessors = new ArrayList<IMatchProcessor>();
	private MatchProcessor matchProcessor;
	private Handler handler;
	/**
	 * Shared with the delayed unbind runnables, which read it only when they fire, so a later
	 * PLAYING turns an already-scheduled unbind into a no-op.
	 */
	private boolean canDismissNotification = false;
	/**
	 * lastStatus and lastMediaUid hold what was last rendered, so repeated calls with the same
	 * media and status do nothing.
	 */
	private PlayerStatusEnum lastStatus;
	private String lastMediaUid;
	/**
	 * Cover edge in pixels: 128 dp times the display density, e.g. 256 at density 2.0.
	 */
	private int dpSize;
	private ImageSize size;
	private Object dataObserver;

	/**
	 * Success and failure both rebuild from the saved metadata, so a failed cover load still
	 * brings up the notification and widget; the loaded bitmap itself is ignored here.
	 */
	private SimpleImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			updateCoversAllNotificationsAndWidgets(AndroidAdapter.getContext());
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			updateCoversAllNotificationsAndWidgets(AndroidAdapter.getContext());
		}
	};

	private NotificationWidgetCenter(Context context) {
		this.intentHolder = new HarmonicIntentHolder(context);
		this.handler = new Handler(Looper.getMainLooper());

		observerProcessors.add(new NotificationCenterObserverProcessor());

		dpSize = (int) (128 * context.getResources().getDisplayMetrics().density);
		size = new ImageSize(dpSize, dpSize);

		HarmonicWidget.startWidget(context);

		PlaylistManager.getInstance().registerObserver(this);
		PlayerManager.getInstance().registerPlayerObserver(this);
	}

	public static NotificationWidgetCenter getInstance() {
		// Throws until newInstance has run once.
		if (instance == null) {
			throw new IllegalStateException(
					"call newInstance of NotificationWidgetCenter");
		}
		return instance;
	}

	/**
	 * Each call builds a fresh center, which registers itself as an observer again, and replaces
	 * the stored instance.
	 */
	public static NotificationWidgetCenter newInstance(Context context) {
		instance = new NotificationWidgetCenter(context);
		return instance;
	}

	public void buildAllNotificationsAndWidgets(Context context,
			ExtendedMediaDTO media) {
		PlayerStatusEnum currentStatus = PlayerManager.getInstance()
				.getPlayerStatus();

		String urlCover = new ImageUrlParser(AndroidAdapter.getContext())
				.parse(media.getUrlAlbumImage(), dpSize, dpSize);

		HarmonicMetadata metadata = new HarmonicMetadata(urlCover,
				media.getAlbumName(), media.getUid(), media.getMediaName(),
				media.getArtistName(), media.getAlbumUid());

		// A new uid saves the metadata, starts the cover load and sets lastStatus to the current
		// status, so the check below is false and the first render comes from the image listener.
		// On the first call lastMediaUid is null: save, load, then skip the status branch.
		if (lastMediaUid == null || !lastMediaUid.equals(media.getUid())) {

			HarmonicMetadataUtil.saveLastMetadataToPreferences(context,
					metadata);

			ImageLoader.getInstance().loadImage(urlCover, size,
					imageLoadingListener);

			lastMediaUid = media.getUid();
			lastStatus = currentStatus;
		}

		// Same media with a changed status, e.g. PLAYING to STOPPED, renders immediately without
		// loading the cover again.
		if (lastStatus == null || !lastStatus.equals(currentStatus)) {
			lastStatus = currentStatus;

			buildNotification(context, metadata, currentStatus);
			HarmonicWidget.updateWidget(context, metadata);
		}
	}

	/**
	 * Reads preferences rather than a passed DTO, so it renders whatever was saved last, even if
	 * the media changed during the load.
	 */
	private void updateCoversAllNotificationsAndWidgets(Context context) {
		HarmonicMetadata metadata = HarmonicMetadataUtil
				.getLastMetadataFromPreferences(context);

		buildNotification(context, metadata, PlayerManager.getInstance()
				.getPlayerStatus());
		HarmonicWidget.updateWidget(context, metadata);
	}

	private void buildNotification(Context context, HarmonicMetadata metadata,
			PlayerStatusEnum status) {
		HarmonicNotification.buildOrUpdateNotification(context, intentHolder,
				metadata, status);

		// Every build re-evaluates binding, so each status change reaches the player service.
		resolveBindNotificationToPlayerServiceManager();
	}

	/**
	 * Rebuilds only the notification from saved metadata; the widget is left untouched.
	 */
	public void buildSavedNotification(Context context) {
		HarmonicMetadata metadata = HarmonicMetadataUtil
				.getLastMetadataFromPreferences(context);

		buildNotification(context, metadata, PlayerManager.getInstance()
				.getPlayerStatus());
	}

	public static void dismissNotification(Context context) {
		HarmonicNotification.dismissNotification(context);
	}

	/**
	 * PLAYING always cancels a pending unbind. Binding and unbinding run only while the app is in
	 * the background. PLAYING binds the notification to the player
	 * service; the end states unbind it after 10 seconds unless PLAYING is reached first.
	 */
	private void resolveBindNotificationToPlayerServiceManager() {
		if (PlayerManager.getInstance().getPlayerStatus() == PlayerStatusEnum.PLAYING) {
			canDismissNotification = false;
		}
		// In the foreground nothing is bound or unbound, though PLAYING above has already cleared
		// the flag.
		if (!AppForegroundHelper.isApplicationInForeground()) {
			switch (PlayerManager.getInstance().getPlayerStatus()) {
			case PLAYING:
				canDismissNotification = false;
				if (HarmonicNotification.getCurrentNotification() != null) {
					PlayerServiceManager.getInstance().bindNotification(
							HarmonicNotification.getCurrentNotification(),
							12345);
				}
				break;
			case STOPPED:
			case COMPLETED:
			case ERROR:
				canDismissNotification = true;
				// Each end state posts a new runnable and none are removed; all check the flag
				// when they run 10000 ms later.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (canDismissNotification) {
							PlayerServiceManager.getInstance()
									.unbindNotification();
						}
					}
				}, 10000l);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * May be called off the main thread. Each call's data is captured and stored in the field on
	 * the main looper just before run processes it.
	 */
	@Override
	public void update(Observable observable, final Object data) {
		// Each event's data is stored in the field only on the main looper, right before run reads
		// it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				dataObserver = data;
				NotificationWidgetCenter.this.run();
			}
		});
	}

	@Override
	public void run() {
		// A new MatchProcessor is built per event from the stored data and the processor list.
		matchProcessor = new MatchProcessor(dataObserver, observerProcessors);
		matchProcessor.process();
	}

	public HarmonicIntentHolder getIntentHolder() {
		return intentHolder;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public static void showRegularNotification(Context context,
			int notificationId, int resSmallIcon, String title, String text) {
		// Request code 0 with FLAG_UPDATE_CURRENT resolves to the same PendingIntent as any equal
		// activity intent and updates it in place.
		Intent intentOpenPlayer = new Intent(context, BootstrapActivity.class);

		PendingIntent pIntentOpenPlayer = PendingIntent.getActivity(context, 0,
				intentOpenPlayer, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context)
				.setAutoCancel(false).setSmallIcon(resSmallIcon)
				.setContentTitle(title).setContentText(text).setOngoing(false)
				.setWhen(0).setContentIntent(pIntentOpenPlayer);

		Notification notification;

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// build() exists from Jelly Bean on; older releases fall back to getNotification().
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = builder.build();
		} else {
			notification = builder.getNotification();
		}

		notificationManager.notify(notificationId, notification);
	}
}
