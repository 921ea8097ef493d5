package br.com.selsafen.harmonic.download.service;

import android.content.Context;

import br.com.selsafen.business.base.file.ILocalFileManagerCallback;
import br.com.selsafen.business.base.file.IPeterGriffinUser;
import br.com.selsafen.business.base.file.LoadFilesStatusEnum;
import br.com.selsafen.business.base.file.LocalFilesChangedEnum;
import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.tool.DownloadManager;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.enums.MediaPermissionType;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.download.callback.DownloadServiceCallback;
import br.com.selsafen.harmonic.download.callback.ICarterPewterschmidtListener;
import br.com.selsafen.harmonic.download.enums.DownloadPauseReasonEnum;
import br.com.selsafen.harmonic.download.enums.MediaDownloadStatusEnum;
import br.com.selsafen.harmonic.download.model.OfflinePeterGriffinModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * PeterGriffin da atual versão do sistema de downloads, é o ponto de entrada
 * entre toda a aplicação e o serviço de download.<br>
 * Por ele pode-se fazer o registro de observadores, fazer o download de mídias
 * {@link MediaDTO}, remover downloads e parar o serviço de download.
 */
public class OfflinePeterGriffin implements DownloadServiceCallback,
		IPeterGriffinUser, ILocalFileManagerCallback,
		ICarterPewterschmidtListener {

	private static OfflinePeterGriffin peterGriffin;
	private OfflinePeterGriffinModel model;
	private Context context;
	private CarterPewterschmidtHelper carterPewterschmidtHelper;
	// The user's answers about mobile data, kept for the service that is not bound yet.
	private boolean downloadOverMobileData = false;
	private boolean askUserForDownloadOverMobileData = true;

	/**
	 * Only the first call initializes anything. GriffinDownloadServiceController is initialized
	 * before isServiceDownloading runs, and it returns false while the service is not bound. On a
	 * fresh start the helper is therefore asked to resume pending downloads.
	 */
	static public void init(Context con) {
		if (peterGriffin == null) {
			peterGriffin = new OfflinePeterGriffin();
			peterGriffin.context = con;
			peterGriffin.model = new OfflinePeterGriffinModel();
			peterGriffin.carterPewterschmidtHelper = new CarterPewterschmidtHelper(
					con, peterGriffin);
			DownloadManager.createInstancia(con, true);
			GriffinDownloadServiceController.init(con);
			LocalFilesManager.init(peterGriffin.context, peterGriffin,
					peterGriffin);

			if (!peterGriffin.isServiceDownloading()) {
				peterGriffin.carterPewterschmidtHelper
						.resumeDownloadIfNeeded();
			}

		}
	}

	public static boolean isInstanceNull() {
		return peterGriffin == null;
	}

	/**
	 * Throws instead of returning null, unlike isInstanceNull.
	 */
	public static OfflinePeterGriffin getInstance() {
		if (peterGriffin == null) {
			throw new RuntimeException(
					"Voce precisa inicializar atraves do metodo init(context)");
		} else {
			return peterGriffin;
		}
	}

	/**
	 * Registra um novo observador. Utilizar observadores weak-references para
	 * evitar leaks de memória.
	 */
	public void registerObserver(Observer observer) {
		model.addObserver(observer);
	}

	public void unregisterObserver(Observer observer) {
		model.deleteObserver(observer);
	}

	/**
	 * Listeners are notified even when the list is only parked awaiting the service binding.
	 */
	public void download(List<MediaDTO> listMedias) {
		doDownload(listMedias);
		model.notifyMediaListChanged();
	}

	/**
	 * While the service is not bound, the list is parked in the model and a start is requested.
	 * serviceStartedCallback then queues it once the binding arrives. Once bound, the medias are
	 * queued directly, and any pause reason is cleared.
	 */
	private void doDownload(List<MediaDTO> listMedias) {
		if (!isServiceStarted()) {
			GriffinDownloadServiceController.getInstance().startService(this);
			if (model.getTemporaryMediaListDTO() != null) {
				List<MediaDTO> merged = new ArrayList<MediaDTO>(
						model.getTemporaryMediaListDTO());
				merged.addAll(listMedias);
				model.setTemporaryMediaListDTO(merged);
			} else {
				model.setTemporaryMediaListDTO(listMedias);
			}
		} else {
			GriffinDownloadServiceController.getInstance().getDownloadService()
					.addMedias(listMedias);
			GriffinDownloadServiceController.getInstance().getDownloadService()
					.startNextDownload();
			model.setPauseReasonEnum(DownloadPauseReasonEnum.NONE);
		}
	}

	/**
	 * Pausa um download ou conjuntos de downloads não cancelados.
	 */
	public void pauseDownload(DownloadPauseReasonEnum pauseReasonEnum) {
		// Requires a bound service, since getDownloadService is dereferenced without a check. The
		// network flag set here is cleared again by restartDownload.
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.setNetworkChangedAndStoppedDownload(true);
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.pauseDownload();
		LocalFilesManager.getInstancia().consist(context);
		model.setPauseReasonEnum(pauseReasonEnum);
		// The screens show the paused queue, as they do after cancelDownload and restartDownload.
		model.notifyMediaListChanged();
	}

	/**
	 * Cancela um download ou conjunto de downloads em andamento.
	 */
	public void cancelDownload() {
		// Does nothing unless a download is running, so the helper's pending set is kept when
		// idle.
		if (isServiceDownloading()) {
			GriffinDownloadServiceController.getInstance().getDownloadService()
					.cancelDownload();
			model.setPauseReasonEnum(DownloadPauseReasonEnum.NONE);
			model.notifyMediaListChanged();
			LocalFilesManager.getInstancia().consist(context);
			carterPewterschmidtHelper.cancelDownload();
		}
	}

	/**
	 * Reinicia o seviço de download com a fila atual.
	 */
	public void restartDownload() {
		// Requires a bound service. Clears the flag set by pauseDownload before resuming the
		// queue.
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.setNetworkChangedAndStoppedDownload(false);
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.startNextDownload();
		model.setPauseReasonEnum(DownloadPauseReasonEnum.NONE);
		model.notifyMediaListChanged();
	}

	public int getTotalDownloadedCount() {
		return LocalFilesManager.getInstancia().getLocalMediaIDList().size();
	}

	/**
	 * Remove uma mídia já baixada do armazenamento.
	 * 
	 * @param mediaDTO
	 *            a mídia para ser apagada do armazenamento.
	 */
	public void removeMedia(MediaDTO mediaDTO) {

		LocalFilesManager.getInstancia().remove(this, this.context,
				mediaDTO.getUid());
		model.notifyMediaListChanged();
	}

	/**
	 * Remove uma Mídia da fila de download.
	 * 
	 * @param mediaDTO
	 *            a Mídia para ser retirada da fila.
	 */
	public void unqueueMedia(MediaDTO mediaDTO) {
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.unQueue(mediaDTO);
		// The helper's pending set is kept in step with the service queue, as in
		// mediaDownloadedCallback.
		carterPewterschmidtHelper.removeDownloadedMedia(mediaDTO.getUid());
		model.notifyMediaListChanged();
	}

	/**
	 * Remove uma Mídia já baixada.
	 * 
	 * @param mediaDTO
	 *            a Mídia a ser apagada.
	 */
	public void removeDownloadedMedia(MediaDTO mediaDTO) {
		this.removeMedia(mediaDTO);
	}

	/**
	 * Remove uma lista de mídias downloads
	 * 
	 * @param mediaDTOList
	 *            lista de mídias a serem removidas.
	 */
	public void removeDownloadedMedias(List<MediaDTO> mediaDTOList) {
		int count = mediaDTOList.size();
		for (int i = 0; i < count; i++) {
			LocalFilesManager.getInstancia().remove(this, this.context,
					mediaDTOList.get(i).getUid());
		}
		model.notifyMediaListChanged();
	}

	/**
	 * Remove todas mídias da biblioteca.
	 */
	public void removeAllMidias() {
		// Removes from a copy of the id list, so the loop is unaffected if remove changes the
		// manager's own list.
		List<String> localMidiasID = new ArrayList<String>(LocalFilesManager
				.getInstancia().getLocalMediaIDList());
		int count = localMidiasID.size();

		for (int i = 0; i < count; i++) {
			LocalFilesManager.getInstancia().remove(this, this.context,
					localMidiasID.get(i));
		}

		model.notifyMediaListChanged();
	}

	/* Callbacks */

	@Override
	public void serviceStartedCallback() {
		// The service gets the user's answers about mobile data first, then drains the list parked
		// by doDownload exactly once and clears it. An empty or null list is skipped. Every
		// connection registers this object for download callbacks.
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.setDownloadOverMobileData(downloadOverMobileData);
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.setAskUserForDownloadOverMobileData(askUserForDownloadOverMobileData);
		if (model.getTemporaryMediaListDTO() != null
				&& !model.getTemporaryMediaListDTO().isEmpty()) {
			GriffinDownloadServiceController.getInstance().getDownloadService()
					.addMedias(model.getTemporaryMediaListDTO());
			GriffinDownloadServiceController.getInstance().getDownloadService()
					.startNextDownload();
			model.setPauseReasonEnum(DownloadPauseReasonEnum.NONE);
			model.setTemporaryMediaListDTO(null);
			// The screens show the medias the service has just queued.
			model.notifyMediaListChanged();
		}
		GriffinDownloadServiceController.getInstance().getDownloadService()
				.addCallback(this);
	}

	@Override
	public void mediaDownloadedCallback(MediaDTO mediaDTO,
			MediaDownloadStatusEnum statusEnum) {
		// A finished media is recorded locally and dropped from the helper's pending set. An ERROR
		// changes the pause reason only when the device is offline, so an error while online
		// leaves the previous reason untouched. Any other status clears it.
		if (MediaDownloadStatusEnum.DONE.equals(statusEnum)) {
			LocalFilesManager.getInstancia().add(this, mediaDTO);
			carterPewterschmidtHelper.removeDownloadedMedia(mediaDTO.getUid());
		}

		if (MediaDownloadStatusEnum.ERROR.equals(statusEnum)) {
			if (!ConnectivityUtil.isConnected(context)) {
				model.setPauseReasonEnum(DownloadPauseReasonEnum.CONNECTION_ISSUES);
			}
		} else {
			model.setPauseReasonEnum(DownloadPauseReasonEnum.NONE);
		}
		model.notifyMediaListChanged();
	}

	public boolean isDownloadOverMobileData() {
		// The two mobile-data answers are kept here while the service is not bound. Getters like
		// isNetworkChangedAndStoppedDownload report false in that state.
		if (!isServiceStarted()) { return downloadOverMobileData; }
		return GriffinDownloadServiceController.getInstance()
				.getDownloadService().isDownloadOverMobileData();
	}

	public void setDownloadOverMobileData(boolean downloadOverMobileData) {
		this.downloadOverMobileData = downloadOverMobileData;
		if (isServiceStarted()) {
			GriffinDownloadServiceController.getInstance()
					.getDownloadService()
					.setDownloadOverMobileData(downloadOverMobileData);
		}
	}

	public boolean isAskUserForDownloadOverMobileData() {
		if (!isServiceStarted()) { return askUserForDownloadOverMobileData; }
		return GriffinDownloadServiceController.getInstance()
				.getDownloadService().isAskUserForDownloadOverMobileData();
	}

	public void setAskUserForDownloadOverMobileData(
			boolean askUserForDownloadOverMobileData) {
		this.askUserForDownloadOverMobileData = askUserForDownloadOverMobileData;
		if (isServiceStarted()) {
			GriffinDownloadServiceController.getInstance()
					.getDownloadService()
					.setAskUserForDownloadOverMobileData(
							askUserForDownloadOverMobileData);
		}
	}

	public boolean isNetworkChangedAndStoppedDownload() {
		if (!isServiceStarted()) { return false; }
		return GriffinDownloadServiceController.getInstance()
				.getDownloadService().isNetworkChangedAndStoppedDownload();
	}

	public void setNetworkChangedAndStoppedDownload(
			boolean networkChangedAndStoppedDownload) {
		if (isServiceStarted()) {
			GriffinDownloadServiceController.getInstance()
					.getDownloadService()
					.setNetworkChangedAndStoppedDownload(
							networkChangedAndStoppedDownload);
		}
	}

	/**
	 * Retorna true caso um download esteja sendo executado.
	 * 
	 * @return true caso um download esteja sendo executado.
	 */
	public boolean isServiceDownloading() {
		if (!isServiceStarted()) { return false; }
		return GriffinDownloadServiceController.getInstance()
				.getDownloadService().isServiceDownloading();
	}

	/**
	 * Retorna true caso o serviço já tenha sido inicializado.
	 * 
	 * @return true caso o serviço já tenha sido inicializado.
	 */
	public boolean isServiceStarted() {
		// The null check lets this be called before the controller exists; it then reports false.
		return GriffinDownloadServiceController.getInstance() == null ? false
				: GriffinDownloadServiceController.getInstance()
						.isServiceStarted();
	}

	public void stopService() {
		// Downloads are cancelled before the service is stopped.
		if (isServiceStarted()) {
			GriffinDownloadServiceController.getInstance().getDownloadService()
					.cancelDownload();
			GriffinDownloadServiceController.getInstance().stopService();
		}
	}

	/**
	 * @param mediaDTO a mídia a ser verificada
	 */
	public MediaDownloadStatusEnum getMediaDownloadStatus(MediaDTO mediaDTO) {

		// Precedence: a locally stored media is always DONE. Otherwise the service's status is
		// used, and NOT_FOUND becomes NOT_ALLOWED or NONE depending on the download permission.
		// When the service is not bound, the result is NONE unless permission is denied.
		MediaDownloadStatusEnum mediaDownloadStatus = MediaDownloadStatusEnum.NONE;

		if (LocalFilesManager.getInstancia().isMediaStored(mediaDTO.getUid())) { return MediaDownloadStatusEnum.DONE; }

		if (isServiceStarted()) {
			mediaDownloadStatus = GriffinDownloadServiceController
					.getInstance().getDownloadService()
					.getMediaDownloadStatus(mediaDTO.getUid());
			if (MediaDownloadStatusEnum.NOT_FOUND.equals(mediaDownloadStatus)) {
				if (!checkDownloadPermissionStatus(mediaDTO)) {
					mediaDownloadStatus = MediaDownloadStatusEnum.NOT_ALLOWED;
				} else {
					mediaDownloadStatus = MediaDownloadStatusEnum.NONE;
				}
			}
		} else if (!checkDownloadPermissionStatus(mediaDTO)) {
			mediaDownloadStatus = MediaDownloadStatusEnum.NOT_ALLOWED;
		}

		return mediaDownloadStatus;
	}

	/**
	 * Downloads are allowed by default. A null permission map, or one without a DOWNLOAD entry,
	 * yields true; otherwise that entry's value decides.
	 */
	private boolean checkDownloadPermissionStatus(MediaDTO mediaDTO) {
		if (mediaDTO.getPermissions() != null) {
			Iterator<Map.Entry<MediaPermissionType, Boolean>> iterator = mediaDTO
					.getPermissions().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<MediaPermissionType, Boolean> next = iterator.next();
				if (MediaPermissionType.DOWNLOAD.equals(next.getKey())) { return next
						.getValue(); }
			}
		}
		return true;
	}

	@Override
	public void itemChangedCallback(LocalFilesChangedEnum changeEnum) {
		switch (changeEnum) {
		case MEDIA_LIST_CHANGED:
			model.notifyMediaListChanged();
			break;
		case ARTIST_LIST_CHANGED:
			model.notifyArtistListChanged();
			break;
		case PLAYLIST_LIST_CHANGED:
			model.notifyPlaylistListChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void loadFinishedCallback() {
		model.notifyFileLoadFinished();
	}

	@Override
	public void deleteMedia(String mediaID) {
		LocalFilesManager.getInstancia().remove(this, this.context, mediaID);
		model.notifyMediaListChanged();
	}

	public LoadFilesStatusEnum getLoadFilesStatusEnum() {
		return LocalFilesManager.getInstancia().getLoadFilesStatusEnum();
	}
	
	public boolean isLoadFilesFinished() {
		return LoadFilesStatusEnum.DONE
				.equals(OfflinePeterGriffin.getInstance()
						.getLoadFilesStatusEnum());
	}

	public boolean isLoadingFiles() {
		return LoadFilesStatusEnum.LOADING
				.equals(OfflinePeterGriffin.getInstance()
						.getLoadFilesStatusEnum());
	}

	/**
	 * Verifica se a mídia está armazenada no device ou não.
	 * 
	 * @param mediaId UID da mídia.
	 * @return True caso a mídia esteja armazenada no device, false caso
	 *         contrário.
	 */
	public boolean isMediaStored(String mediaId) {
		return LocalFilesManager.getInstancia().isMediaStored(mediaId);
	}

	public List<String> getOfflineMediaIDList() {
		return LocalFilesManager.getInstancia().getLocalMediaIDList();
	}

	public List<Media> getOfflineMediaList() {
		return LocalFilesManager.getInstancia().getMediaList();
	}

	public List<Artist> getOfflineArtistList() {
		return LocalFilesManager.getInstancia().getArtistList();
	}

	/* Lida com o espaço de armazenamento */
	/**
	 * Método que retorna uma string esclarecedora sobre o uso do armazenamento
	 * do medias e a quantidade de espaço livre.
	 * 
	 * @return uma string esclarecedora sobre uso do espaço de armazenamento.
	 */
	public String getStoredMediasUsedSpace() {
		return DownloadManager.getInstancia(AndroidAdapter.getContext())
				.getStoredMediasUsedSpace();
	}

	/**
	 * @return true se houver espaço de armazenamento suficiente para novos
	 *         medias false caso contrario
	 */
	public boolean hasSufficientStorageSpace() {
		return DownloadManager.getInstancia(AndroidAdapter.getContext())
				.hasSufficientStorageSpace();
	}

	public String getStoredMediasPath() {
		return DownloadManager.getInstancia(AndroidAdapter.getContext())
				.getStoredMediasPath();
	}

	public DownloadPauseReasonEnum getDownloadPauseReasonEnum() {
		return model.getPauseReasonEnum();
	}

	/**
	 * Unlike download, this does not notify media list observers.
	 */
	@Override
	public void restoreDownload(List<MediaDTO> toDownloadList) {
		doDownload(toDownloadList);
	}

	public void schindlersList() {
		// Unlike init, this asks the helper to resume without first checking whether a download is
		// running.
		carterPewterschmidtHelper.resumeDownloadIfNeeded();
	}

	@Override
	public void mediasQueued(List<MediaDTO> medias) {
		carterPewterschmidtHelper.addMedias(medias);
	}
}
