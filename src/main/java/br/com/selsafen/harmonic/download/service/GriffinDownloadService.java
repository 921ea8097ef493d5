/*
 * Android bound service that downloads queued media one at a time. Clients bind through
 * GriffinDownloadBinder, add media with addMedias and call startNextDownload. That method starts a
 * GriffinMediaDownloadThread for the first QUEUED entry, marks it WORKING and moves the service to
 * the foreground with a notification. The thread reports through downloadFinishedCallback, which
 * clears the current thread, records the status, notifies registered callbacks and starts the next
 * media. Insufficient storage cancels the whole queue. A disallowed network stops the chain but
 * leaves entries queued. All state lives in GriffinDownloadServiceModel.
 */
package br.com.selsafen.harmonic.download.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import br.com.selsafen.business.base.network.ConnectivityEnum;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.application.HarmonicApplication;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.notification.NotificationTool;
import br.com.selsafen.harmonic.download.callback.DownloadServiceCallback;
import br.com.selsafen.harmonic.download.callback.DownloadThreadCallback;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;
import br.com.selsafen.harmonic.download.helper.GriffinNotificationHelper;
import br.com.selsafen.harmonic.download.model.GriffinDownloadServiceModel;
import br.com.selsafen.harmonic.download.task.GriffinMediaDownloadThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GriffinDownloadService extends Service implements DownloadThreadCallback {

	/**
	 * Action of the local broadcast sent when storage runs out while the app is in the foreground.
	 */
	public static final String INTENT_INSUFFICIENT_STORAGE_SPACE = "INTENT_INSUFFICIENT_STORAGE_SPACE";
	private final IBinder binder = new GriffinDownloadBinder();
	/**
	 * Application context used for notifications, connectivity checks and local broadcasts.
	 */
	private final Context context = HarmonicApplication.getContext();
	private GriffinDownloadServiceModel downloadServiceModel;
	private Notification notification;
	/**
	 * Plain list with no synchronization. Each entry receives mediasQueued and
	 * mediaDownloadedCallback events.
	 */
	private List<DownloadServiceCallback> callbackList = new ArrayList<>();

	@Override
	public void onCreate() {
		super.onCreate();
		// A binding may reach the service before any start command: the model exists from creation.
		downloadServiceModel = new GriffinDownloadServiceModel();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command installs a fresh model, so the queue, flags and thread reference held
		// before are dropped.
		downloadServiceModel = new GriffinDownloadServiceModel();
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	protected void addCallback(DownloadServiceCallback callback) {
		callbackList.add(callback);
	}

	protected void removeCallback(DownloadServiceCallback callback) {
		callbackList.remove(callback);
	}

	protected MediaDownloadStatusEnum getMediaDownloadStatus(String uid) {
		// Keys are MediaDTO objects, so the uid lookup is a linear scan. A null status reads as
		// NOT_FOUND.
		for (Map.Entry<MediaDTO, MediaDownloadStatusEnum> entry : downloadServiceModel.getHashMediaListDTO().entrySet()) {
			if (entry.getKey().getUid().equals(uid)) {
				return entry.getValue() == null ? MediaDownloadStatusEnum.NOT_FOUND : entry.getValue();
			}
		}

		return MediaDownloadStatusEnum.NOT_FOUND;
	}

	/**
	 * Queues a media only if its DOWNLOAD permission is true, it is not already a key, and its uid
	 * is not in OfflinePeterGriffin's offline list. The permission map must hold a DOWNLOAD entry,
	 * because its Boolean is unboxed. This method does not start a download.
	 */
	protected synchronized void addMedias(List<MediaDTO> mediaListDTO) {
		int size = mediaListDTO.size();
		List<MediaDTO> queued = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			MediaDTO media = mediaListDTO.get(i);
			// Runs first so that a media left with a finished non-DONE status is removed and can
			// pass the containsKey test to be queued again.
			removeErrorMedia(media);
			if (media.getPermissions().get(MediaPermissionType.DOWNLOAD) && !downloadServiceModel.getHashMediaListDTO().containsKey(media)
					&& !OfflinePeterGriffin.getInstance().getOfflineMediaIDList().contains(media.getUid())) {
				downloadServiceModel.getHashMediaListDTO().put(media, MediaDownloadStatusEnum.QUEUED);
				queued.add(media);
			}
		}
		// Callbacks get only the newly queued media, which may be an empty list.
		for (DownloadServiceCallback callback : callbackList) {
			callback.mediasQueued(queued);
		}
	}

	private void removeErrorMedia(MediaDTO mediaDTO) {
		if (!downloadServiceModel.getHashMediaListDTO().containsKey(mediaDTO)) {
			return;
		}

		Iterator<Map.Entry<MediaDTO, MediaDownloadStatusEnum>> itEntrySet = downloadServiceModel.getHashMediaListDTO().entrySet().iterator();
		while (itEntrySet.hasNext()) {
			Map.Entry<MediaDTO, MediaDownloadStatusEnum> entry = itEntrySet.next();
			if (entry.getKey().equals(mediaDTO)) {
				if (MediaDownloadStatusEnum.QUEUED.equals(entry.getValue()) || MediaDownloadStatusEnum.WORKING.equals(entry.getValue())) {
					return; // nothing to remove yet.
				}
				// Removes through the map and then stops iterating, so the iterator is not
				// advanced after the map was modified.
				downloadServiceModel.getHashMediaListDTO().remove(mediaDTO);
				break;
			}
		}
	}

	public synchronized void removeMedias(List<MediaDTO> mediaListDTO) {
		int size = mediaListDTO.size();
		for (int i = 0; i < size; i++) {
			MediaDTO mediaDTO = mediaListDTO.get(i);
			// Stops the thread only when this media is the WORKING one. The next download is not
			// started here.
			if (downloadServiceModel.getCurrentWorkingThread() != null && MediaDownloadStatusEnum.WORKING.equals(downloadServiceModel.getHashMediaListDTO().get(mediaDTO))) {
				killCurrentWorkingTask();
			}
			downloadServiceModel.getHashMediaListDTO().remove(mediaDTO);
		}
	}

	/**
	 * Start the download process, if the current working task is null.
	 * Will set the next MediaDTO as WORKING and start the downloadThread.
	 * Only starts the download if there is sufficient storage and connectivity.
	 * After selecting this service as foreground, if there is no mediaDTO left in queue, will call unbindNotification.
	 */
	protected void startNextDownload() {
		Log.e("pqp","pqp startNextDownload");
		// At most one download thread runs at a time. While one is set, this method does nothing.
		if (downloadServiceModel.getCurrentWorkingThread() == null) {
			// isSufficientStorage has side effects: when space is short it cancels all downloads
			// and alerts the user.
			if (isSufficientStorage() && hasConnectivityAllowed()) {
				Iterator<Map.Entry<MediaDTO, MediaDownloadStatusEnum>> itEntrySet = downloadServiceModel.getHashMediaListDTO().entrySet().iterator();
				while (itEntrySet.hasNext()) {
					Map.Entry<MediaDTO, MediaDownloadStatusEnum> entry = itEntrySet.next();
					if (MediaDownloadStatusEnum.QUEUED.equals(entry.getValue())) {
						// The service is passed both as the Context and as the
						// DownloadThreadCallback that receives the result.
						GriffinMediaDownloadThread thread = new GriffinMediaDownloadThread(this, entry.getKey(), this);
						thread.start();
						downloadServiceModel.setCurrentWorkingThread(thread);
						entry.setValue(MediaDownloadStatusEnum.WORKING);
						// One notification is created per foreground period. The same id goes to
						// startForeground so that this notification is the foreground one.
						if (notification == null) {
							notification = NotificationTool.showRegularNotification(context, 98765, R.drawable.header_logo_s,
									getString(R.string.download_notification_title), getString(R.string.download_notification_text));
							startForeground(98765, notification);
						}
						return;
					}
				}
				// No QUEUED entry remains, so the service leaves the foreground.
				unbindNotification();
				return;
			}
			// Reached when storage or connectivity fails. On a network failure the entries stay
			// QUEUED for a later call.
			unbindNotification();
		}
	}

	protected void pauseDownload() {
		killCurrentWorkingTask();
		Iterator<Map.Entry<MediaDTO, MediaDownloadStatusEnum>> itEntrySet = downloadServiceModel.getHashMediaListDTO().entrySet().iterator();
		while (itEntrySet.hasNext()) {
			Map.Entry<MediaDTO, MediaDownloadStatusEnum> entry = itEntrySet.next();
			// Every entry returns to QUEUED, including failed ones, so the next startNextDownload
			// retries them in map order.
			entry.setValue(MediaDownloadStatusEnum.QUEUED);
		}
		unbindNotification();
	}

	protected void cancelDownload() {
		killCurrentWorkingTask();
		// Empties the queue entirely, unlike pauseDownload, which keeps the entries.
		downloadServiceModel.getHashMediaListDTO().clear();
		unbindNotification();
	}

	private void killCurrentWorkingTask() {
		if (downloadServiceModel.getCurrentWorkingThread() != null) {
			// Stops the transfer, interrupts the thread, then clears the reference so that
			// isServiceDownloading turns false and startNextDownload can proceed.
			downloadServiceModel.getCurrentWorkingThread().stopCurrentDownload();
			downloadServiceModel.getCurrentWorkingThread().interrupt();
			downloadServiceModel.setCurrentWorkingThread(null);
		}
	}

	private boolean isSufficientStorage() {
		if (!OfflinePeterGriffin.getInstance().hasSufficientStorageSpace()) {
			cancelDownload();
			// Alerts in-app through a local broadcast when the app is in the foreground, otherwise
			// with a system notification.
			if (AppForegroundHelper.isApplicationInForeground()) {
				Intent intent = new Intent(INTENT_INSUFFICIENT_STORAGE_SPACE);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else {
				GriffinNotificationHelper.showInsufficientStorageNotification(context, 45678);
			}
			return false;
		}
		return true;
	}

	private boolean hasConnectivityAllowed() {
		ConnectivityEnum connectivityEnum = ConnectivityUtil.getConnectivityType(context);
		// Wi-Fi is always allowed. Mobile data is allowed only when the flag is set. Any other
		// connectivity type is refused.
		return ConnectivityEnum.WIFI.equals(connectivityEnum) || (ConnectivityEnum.DATA.equals(connectivityEnum) && downloadServiceModel.isDownloadOverMobileData());
	}

	@Override
	public void downloadFinishedCallback(MediaDTO mediaDTO, MediaDownloadStatusEnum statusEnum) {
		// Clears the finished thread first, otherwise the startNextDownload call at the end would
		// see a running thread and do nothing.
		killCurrentWorkingTask();
		updateMediaStatus(mediaDTO, statusEnum);
		for (DownloadServiceCallback callback : callbackList) {
			callback.mediaDownloadedCallback(mediaDTO, statusEnum);
		}
		startNextDownload();
	}

	private void updateMediaStatus(MediaDTO mediaDTO, MediaDownloadStatusEnum statusEnum) {
		// A DONE media leaves the map. Any other status is stored on its entry, so
		// getMediaDownloadStatus reports it.
		if (!MediaDownloadStatusEnum.DONE.equals(statusEnum)) {
			Iterator<Map.Entry<MediaDTO, MediaDownloadStatusEnum>> itEntrySet = downloadServiceModel.getHashMediaListDTO().entrySet().iterator();
			while (itEntrySet.hasNext()) {
				Map.Entry<MediaDTO, MediaDownloadStatusEnum> entry = itEntrySet.next();
				if (entry.getKey().equals(mediaDTO)) {
					entry.setValue(statusEnum);
					break;
				}
			}
		} else {
			downloadServiceModel.getHashMediaListDTO().remove(mediaDTO);
		}
	}

	public boolean isServiceDownloading() {
		return downloadServiceModel.getCurrentWorkingThread() != null;
	}

	/**
	 * Returns the service instance itself, so bound clients call its methods directly in the same
	 * process.
	 */
	public class GriffinDownloadBinder extends Binder {
		public GriffinDownloadService getService() {
			return GriffinDownloadService.this;
		}
	}

	protected void setDownloadOverMobileData(boolean downloadOverMobileData) {
		downloadServiceModel.setDownloadOverMobileData(downloadOverMobileData);
	}

	public boolean isDownloadOverMobileData() {
		return downloadServiceModel.isDownloadOverMobileData();
	}

	public boolean isAskUserForDownloadOverMobileData() {
		return downloadServiceModel.isAskUserForDownloadOverMobileData();
	}

	public void setAskUserForDownloadOverMobileData(boolean askUserForDownloadOverMobileData) {
		downloadServiceModel.setAskUserForDownloadOverMobileData(askUserForDownloadOverMobileData);
	}

	public boolean isNetworkChangedAndStoppedDownload() {
		return downloadServiceModel.isNetworkChangedAndStoppedDownload();
	}

	public void setNetworkChangedAndStoppedDownload(boolean networkChangedAndStoppedDownload) {
		downloadServiceModel.setNetworkChangedAndStoppedDownload(networkChangedAndStoppedDownload);
	}

	/**
	 * Stops the notification and removes this service from the foreground.
	 */
	private void unbindNotification() {
		// Passing true also removes the notification. Nulling the field makes the next download
		// create a new one.
		stopForeground(true);
		notification = null;
	}

	public void unQueue(MediaDTO mediaDTO) {
		Iterator<Map.Entry<MediaDTO, MediaDownloadStatusEnum>> itEntrySet = downloadServiceModel.getHashMediaListDTO().entrySet().iterator();
		while (itEntrySet.hasNext()) {
			Map.Entry<MediaDTO, MediaDownloadStatusEnum> entry = itEntrySet.next();
			// Only a QUEUED entry is removed. A WORKING media keeps downloading, which
			// removeMedias would stop.
			if (entry.getKey().equals(mediaDTO) && MediaDownloadStatusEnum.QUEUED.equals(entry.getValue())) {
				downloadServiceModel.getHashMediaListDTO().remove(mediaDTO);
				break;
			}
		}
	}
}
