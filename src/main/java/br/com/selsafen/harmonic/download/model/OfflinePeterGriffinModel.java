/*
 * Observable model for offline content that holds a temporary media list and the reason downloads
 * are paused. Each notify method broadcasts one of four string constants, so an observer's
 * update(Observable, Object) can tell which list changed by comparing the argument.
 */
package br.com.selsafen.harmonic.download.model;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.harmonic.download.enums.DownloadPauseReasonEnum;

import java.util.List;
import java.util.Observable;

public class OfflinePeterGriffinModel extends Observable {

	// DATA LOADED CHANGED
	public final static String LOAD_FINISHED_CHANGED = "LOAD_FINISHED_CHANGED";
	// OFFLINE MEDIA LIST CHANGED
	public final static String MEDIA_LIST_CHANGED = "MEDIA_LIST_CHANGED";
	// OFFLINE ARTIST LIST CHANGED
	public final static String ARTIST_LIST_CHANGED = "ARTIST_LIST_CHANGED";
	// OFFLINE PLAYLIST LIST CHANGED
	public final static String PLAYLIST_LIST_CHANGED = "PLAYLIST_LIST_CHANGED";

	/**
	 * Set and read as a plain reference; this class neither copies nor observes the list.
	 */
	private List<MediaDTO> temporaryMediaListDTO;
	// Indicates why download is paused
	private DownloadPauseReasonEnum pauseReasonEnum = DownloadPauseReasonEnum.NONE;

	public List<MediaDTO> getTemporaryMediaListDTO() {
		return temporaryMediaListDTO;
	}

	public void setTemporaryMediaListDTO(List<MediaDTO> temporaryMediaListDTO) {
		this.temporaryMediaListDTO = temporaryMediaListDTO;
	}

	public void notifyFileLoadFinished() {
		// java.util.Observable ignores notifyObservers unless setChanged was called first, so each
		// notify method pairs the two calls.
		setChanged();
		notifyObservers(LOAD_FINISHED_CHANGED);
	}

	public void notifyMediaListChanged() {
		setChanged();
		notifyObservers(MEDIA_LIST_CHANGED);
	}

	public void notifyArtistListChanged() {
		setChanged();
		notifyObservers(ARTIST_LIST_CHANGED);
	}

	public void notifyPlaylistListChanged() {
		setChanged();
		notifyObservers(PLAYLIST_LIST_CHANGED);
	}

	public DownloadPauseReasonEnum getPauseReasonEnum() {
		return pauseReasonEnum;
	}

	/**
	 * Changing the pause reason does not notify observers; callers must trigger any update
	 * themselves.
	 */
	public void setPauseReasonEnum(DownloadPauseReasonEnum pauseReasonEnum) {
		this.pauseReasonEnum = pauseReasonEnum;
	}
}
