/*
 * Holds playlist state and broadcasts its changes to Observers. Each notifying setter stores the
 * value, marks the model changed, then passes one of the string constants as the notification
 * argument, so observers tell changes apart by that string. Setting the media list does not
 * notify; callers set it and then call notifyMediaListHasChanged.
 */
package br.com.selsafen.harmonic.playlist.model;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.playlist.callback.IPlaylistCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class PlaylistModel extends Observable {

	/**
	 * Arguments handed to notifyObservers; observers compare what they receive against these
	 * constants.
	 */
	public static final String PLAYLIST_BEHAVIOUR_CHANGED = "playlistBehaviourChanged";
	public static final String MEDIA_LIST_CHANGED = "mediaListChanged";
	public static final String CURRENT_POSITION_CHANGED = "currentPositionChanged";
	public static final String IS_REPEAT_CHANGED = "isRepeatChanged";
	public static final String IS_SHUFFLE_CHANGED = "isShuffleChanged";
	public static final String PLAYLIST_ERROR_HAPPENED = "playlistErrorHappened";

	private List<? extends MediaDTO> mediaList;
	private int currentPosition;
	private boolean isRepeat;
	private boolean isShuffle;
	private String msgErro;
	/**
	 * Starts as an empty list; setCallbackList replaces the reference itself rather than its
	 * contents.
	 */
	private List<IPlaylistCallback> callbackList = new ArrayList<IPlaylistCallback>();

	public List<? extends MediaDTO> getMediaList() {
		return mediaList;
	}
	
	public void setMediaList(List<? extends MediaDTO> value) {
		this.mediaList = value;
	}
	
	/**
	 * Notify that the list of musics has changed
	 */
	public void notifyMediaListHasChanged() {
		this.setChanged();
		this.notifyObservers(MEDIA_LIST_CHANGED);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
	
	public void setCurrentPosition(int value) {
		this.currentPosition = value;
		// setChanged must come before notifyObservers, because Observable skips notification while
		// its changed flag is clear.
		this.setChanged();
		this.notifyObservers(CURRENT_POSITION_CHANGED);
	}

	public boolean isRepeat() {
		return isRepeat;
	}
	
	public void setRepeat(boolean value) {
		isRepeat = value;
		this.setChanged();
		this.notifyObservers(IS_REPEAT_CHANGED);
	}

	public boolean isShuffle() {
		return isShuffle;
	}
	
	public void setShuffle(boolean value) {
		isShuffle = value;
		this.setChanged();
		this.notifyObservers(IS_SHUFFLE_CHANGED);
	}

	public String getMsgErro() {
		return msgErro;
	}

	public void setMsgErro(String value) {
		msgErro = value;

		// A null or empty message is still stored but sends no notification, so clearing the error
		// never reaches observers.
		if (value != null && !value.isEmpty()) {
			this.setChanged();
			this.notifyObservers(PLAYLIST_ERROR_HAPPENED);
		}
	}

	public List<IPlaylistCallback> getCallbackList() {
		return callbackList;
	}

	public void setCallbackList(List<IPlaylistCallback> value) {
		callbackList = value;
	}

	/**
	 * used by playlists to report that its behaviour has just changed
	 */
	public void warnPlaylistBehaviourChanged() {
		this.setChanged();
		this.notifyObservers(PLAYLIST_BEHAVIOUR_CHANGED);
	}
}
