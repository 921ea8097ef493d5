/*
 * Holds the mutable state of the download service: an insertion-ordered map from each media to its
 * download status, the thread now downloading, and flags about using mobile data. The service
 * reads and updates this object in place. Its map order is the order in which queued media are
 * picked for download.
 */
package br.com.selsafen.harmonic.download.model;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;
import br.com.selsafen.harmonic.download.task.GriffinMediaDownloadThread;

import java.util.LinkedHashMap;

public class GriffinDownloadServiceModel {

	/**
	 * LinkedHashMap keeps insertion order, so iterating for the first QUEUED entry finds the media
	 * added earliest.
	 */
	private LinkedHashMap<MediaDTO, MediaDownloadStatusEnum> hashMediaListDTO = new LinkedHashMap<>();
	private boolean askUserForDownloadOverMobileData = true;
	/**
	 * Non-null exactly while a download thread is registered as running; the service treats this
	 * as "downloading".
	 */
	private GriffinMediaDownloadThread currentWorkingThread;
	/**
	 * Off by default, so only Wi-Fi counts as an allowed network until a caller enables this.
	 */
	private boolean downloadOverMobileData = false;
	private boolean networkChangedAndStoppedDownload = false;

	public boolean isDownloadOverMobileData() {
		return downloadOverMobileData;
	}

	public void setDownloadOverMobileData(boolean downloadOverMobileData) {
		this.downloadOverMobileData = downloadOverMobileData;
	}

	public LinkedHashMap<MediaDTO, MediaDownloadStatusEnum> getHashMediaListDTO() {
		// Recreates the map after setHashMediaListDTO(null), so this getter never returns null.
		if (hashMediaListDTO == null) {
			hashMediaListDTO = new LinkedHashMap<MediaDTO, MediaDownloadStatusEnum>();
		}
		return hashMediaListDTO;
	}

	public void setHashMediaListDTO(LinkedHashMap<MediaDTO, MediaDownloadStatusEnum> hashMediaListDTO) {
		this.hashMediaListDTO = hashMediaListDTO;
	}

	public boolean isAskUserForDownloadOverMobileData() {
		return askUserForDownloadOverMobileData;
	}

	public void setAskUserForDownloadOverMobileData(boolean askUserForDownloadOverMobileData) {
		this.askUserForDownloadOverMobileData = askUserForDownloadOverMobileData;
	}

	public GriffinMediaDownloadThread getCurrentWorkingThread() {
		return currentWorkingThread;
	}

	public void setCurrentWorkingThread(GriffinMediaDownloadThread currentWorkingThread) {
		this.currentWorkingThread = currentWorkingThread;
	}
	
	public boolean isNetworkChangedAndStoppedDownload() {
		return networkChangedAndStoppedDownload;
	}

	public void setNetworkChangedAndStoppedDownload(boolean networkChangedAndStoppedDownload) {
		this.networkChangedAndStoppedDownload = networkChangedAndStoppedDownload;
	}
}
