/*
 * Holds the player's observable state: playback status, the underlying ExoPlayer status, pause
 * reason, behaviour type, duration, plus a last exception and an extras Bundle. Each setter of an
 * observed value stores it, marks the model changed and notifies observers with one of the string
 * keys below, so observers tell which field moved by comparing the argument. The exception and
 * extras setters notify no one. Setting the player status also clears the stored exception, so an
 * exception must be set after the status it belongs to or it is lost.
 */
package br.com.selsafen.harmonic.player.model;

import android.os.Bundle;

import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.ExoPlayerStatusEnum;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import java.util.Observable;

public class PlayerModel extends Observable {

	/**
	 * Keys passed as the notifyObservers argument; observers match on these exact strings.
	 */
	public static final String PLAYER_STATUS_CHANGED = "playerStatusChanged";
	public static final String DURATION_CHANGED = "durationChanged";
	public static final String PAUSE_REASON_CHANGED = "playerPauseReasonChanged";
	public static final String EXO_PLAYER_STATUS_CHANGED = "exoPlayerStatusChanged";
	public static final String PLAYER_BEHAVIOUR_TYPE_CHANGED = "playerBehaviourTypeChanged";

	private PlayerStatusEnum playerStatus = PlayerStatusEnum.STOPPED;
	private ExoPlayerStatusEnum exoPlayerStatus = ExoPlayerStatusEnum.STATE_IDLE;
	private PauseReasonEnum pauseReason = PauseReasonEnum.NONE;
	/**
	 * Starts null, unlike the other state fields, until a behaviour type is set.
	 */
	private PlayerBehaviourTypeEnum playerBehaviourTypeEnum;
	
	private int duration = 0;

	private Exception playerException;
	private Bundle extra;

	public PlayerStatusEnum getPlayerStatus() {
		return playerStatus;
	}

	public void setPlayerStatus(PlayerStatusEnum playerStatus) {
		this.playerStatus = playerStatus;
		playerException = null;
		// Observable only notifies when the changed flag is set, and notifyObservers clears it
		// again, so each setter must call this first.
		setChanged();

		notifyObservers(PLAYER_STATUS_CHANGED);
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
		setChanged();

		notifyObservers(DURATION_CHANGED);
	}

	public PauseReasonEnum getPauseReason() {
		return pauseReason;
	}

	public void setPauseReason(PauseReasonEnum pauseReason) {
		this.pauseReason = pauseReason;
		setChanged();

		notifyObservers(PAUSE_REASON_CHANGED);
	}

	public ExoPlayerStatusEnum getExoPlayerStatus() {
		return exoPlayerStatus;
	}

	public void setExoPlayerStatus(ExoPlayerStatusEnum exoPlayerStatus) {
		this.exoPlayerStatus = exoPlayerStatus;
		setChanged();

		notifyObservers(EXO_PLAYER_STATUS_CHANGED);
	}

	public Exception getPlayerException() {
		return playerException;
	}

	public void setPlayerException(Exception playerException) {
		this.playerException = playerException;
	}

	public PlayerBehaviourTypeEnum getPlayerBehaviourTypeEnum() {
		return playerBehaviourTypeEnum;
	}

	public void setPlayerBehaviourTypeEnum(PlayerBehaviourTypeEnum playerBehaviourTypeEnum) {
		this.playerBehaviourTypeEnum = playerBehaviourTypeEnum;
		setChanged();

		notifyObservers(PLAYER_BEHAVIOUR_TYPE_CHANGED);
	}

	/**
	 * The next getExtra call after this returns a new empty Bundle.
	 */
	public void cleanExtra() {
		extra = null;
	}

	/**
	 * Never returns null: a missing Bundle, including one cleared by cleanExtra or set to null, is
	 * replaced by a new empty one that is kept for later calls.
	 */
	public Bundle getExtra() {
		if (extra == null) {
			extra = new Bundle();
		}

		return extra;
	}

	public void setExtra(Bundle extra) {
		this.extra = extra;
	}
}
