/*
 * Contract for the player coordinator, which also receives player service callbacks through its
 * IPlayerServiceCallback base. Public methods cover start and stop, playback control, progress and
 * duration queries, Observer registration for player and progress events, status queries and
 * string extras. The protected play, executeStop, executePause, executeResume and getVideoRenderer
 * hooks are left to subclasses.
 */
package br.com.selsafen.harmonic.main;

import android.content.Context;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.ExoPlayerStatusEnum;
import br.com.selsafen.harmonic.player.enums.PauseReasonEnum;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.google.android.exoplayer.TrackRenderer;

import java.util.Observer;

public abstract class IPlayerManager extends IPlayerServiceCallback {

	public abstract void start(Context context);

	public abstract void stop();

	protected abstract void play(MediaDTO model);

	protected abstract TrackRenderer getVideoRenderer();

	public abstract void unregisterPlayerObserver(Observer observer);

	public abstract void registerPlayerObserver(Observer observer);

	public abstract int getCurrentProgress();

	public abstract int getCurrentDuration();

	public abstract void seek(int position);

	public abstract void resume();

	public abstract void pause(PauseReasonEnum pauseEnum);

	/**
	 * Two status views: an ExoPlayerStatusEnum for the service, and the PlayerStatusEnum from
	 * getPlayerStatus, which is the one compared with PLAYING when Cast routes change.
	 */
	public abstract ExoPlayerStatusEnum getPlayerServiceStatus();

	protected abstract void executeStop();

	public abstract void unregisterProgressObserver(Observer progressObserver);

	public abstract PlayerBehaviourTypeEnum getBehaviourType();

	public abstract void pauseOrResume();

	public abstract PauseReasonEnum getPauseReason();

	protected abstract void executePause();

	public abstract void registerProgressObserver(Observer progressObserver);

	protected abstract void executeResume();

	public abstract PlayerStatusEnum getPlayerStatus();

	public abstract void addExtra(String key, String value);

	public abstract String getExtra(String key);

}
