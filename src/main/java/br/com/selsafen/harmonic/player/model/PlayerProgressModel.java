package br.com.selsafen.harmonic.player.model;

import java.util.Observable;

/**
 * Observable playback position of the player, in milliseconds.
 */
public class PlayerProgressModel extends Observable {

	public static final String PLAYER_PROGRESS_CHANGED = "playerProgressChanged";

	private int progress = 0;

	public int getProgress() {
		return progress;
	}

	/**
	 * Observers are notified with PLAYER_PROGRESS_CHANGED on every call.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		setChanged();
		notifyObservers(PLAYER_PROGRESS_CHANGED);
	}
}
