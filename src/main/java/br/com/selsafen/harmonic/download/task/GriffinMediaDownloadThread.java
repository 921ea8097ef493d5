/*
 * Runs one media download on its own thread. A processor call gets the download details, and the
 * helper fetches the file and returns its passphrase. Metadata and cover are then saved, and the
 * callback gets DONE or ERROR. A volatile reference to the active helper lets another thread
 * cancel the transfer through stopCurrentDownload. An interruption seen between steps ends run
 * without any callback.
 */
package br.com.selsafen.harmonic.download.task;

import android.content.Context;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.download.callback.DownloadThreadCallback;
import br.com.selsafen.harmonic.download.dto.DownloadMediaDTO;
import br.com.selsafen.harmonic.download.dto.RequestMediaDTO;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;
import br.com.selsafen.harmonic.download.helper.GriffinMetadataHelper;
import br.com.selsafen.harmonic.download.processor.DownloadMediaProcessor;
import br.com.selsafen.infra.model.ReturnModel;

public class GriffinMediaDownloadThread extends Thread {

	private DownloadThreadCallback callback;
	private MediaDTO mediaDTO;
	private MediaDownloadStatusEnum mediaDownloadStatus = MediaDownloadStatusEnum.QUEUED;
	private volatile GriffinMediaDownloadThreadHelper downloadThreadHelper;
	private Context context;
	
	private String passPhrase = null;

	public GriffinMediaDownloadThread(Context context, MediaDTO mediaDTO, DownloadThreadCallback callback) {
		this.mediaDTO = mediaDTO;
		this.context = context;
		this.callback = callback;
	}
	
	public void stopCurrentDownload() {
		// Reads the volatile field once into a local, so a concurrent reset to null after the
		// check cannot cause a NullPointerException.
		GriffinMediaDownloadThreadHelper helper = downloadThreadHelper;
		if (helper != null) 
			helper.stopDownload();
	}

	@Override
	public void run() {
		Boolean finished = false;
		
		RequestMediaDTO requestMediaDTO = new RequestMediaDTO();
		requestMediaDTO.setMediaId(mediaDTO.getUid());

		DownloadMediaProcessor downloadMediaProcessor = new DownloadMediaProcessor();
		ReturnModel returnModel=null;
		
		// A failure here leaves returnModel null, which later produces ERROR.
		try {
			returnModel = downloadMediaProcessor.execute(context, requestMediaDTO);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		if (!isInterrupted()) {
			
			Boolean metadataPersisted = false, coverPersisted = false;
			
			if (returnModel != null && returnModel.getPayload() != null) {
				DownloadMediaDTO downloadMediaDTO = (DownloadMediaDTO) returnModel.getPayload();
				
				// Downloading file
				downloadThreadHelper = new GriffinMediaDownloadThreadHelper(context, mediaDTO);
				passPhrase = downloadThreadHelper.downloadMedia(mediaDTO.getUid(), downloadMediaDTO);
				// Cleared once the transfer ends, so later stop requests do nothing.
				downloadThreadHelper = null;
				
				if (isInterrupted()) {
					return;
				}
				
				if (passPhrase != null) {
					mediaDTO.setPassPhrase(passPhrase);
					
					if (isInterrupted()) {
						return;
					}
					
					// Persisting metadata
					metadataPersisted = GriffinMetadataHelper.persistMetadata(mediaDTO);
					
					if (isInterrupted()) {
						return;
					}
					
					// Persisting cover
					coverPersisted = GriffinMetadataHelper.persistCover(context, mediaDTO);
					
					if (isInterrupted()) {
						return;
					}
				}
			}
			
			// DONE needs all three: a passphrase, saved metadata and a saved cover. Any one
			// missing, or a null payload, reports ERROR.
			finished = passPhrase!=null && metadataPersisted && coverPersisted;
	
			if (finished) {
				callback.downloadFinishedCallback(mediaDTO, MediaDownloadStatusEnum.DONE);
			} else {
				callback.downloadFinishedCallback(mediaDTO, MediaDownloadStatusEnum.ERROR);
			}
		}
	}

}
