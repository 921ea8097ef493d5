/*
 * Audio playback that hands the URL to the shared player service and keeps a pending start offset
 * between calls. A seek only records a position, and the next play starts from it. Pause, resume
 * and stop never touch the service here; each reports its action to the caller's callback.
 */
package br.com.selsafen.harmonic.player.behaviour.audio40;

import android.content.Context;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

public class PlayerOfflineAudio40Behaviour extends AbstractPlayerBehaviour {

	/**
	 * Start offset for the next play, in the units seek receives; play consumes it and sets it
	 * back to 0.
	 */
	private int progress;

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public PlayerOfflineAudio40Behaviour(Context context, MediaDTO media) {
		super(context, media);
	}

	@Override
	public void play(String url, IPlayerManagerCallback callback) {
		// The offset is cleared after use, so only the first play after a seek starts from that
		// position; a later play with no seek in between starts at 0.
		PlayerServiceManager.getInstance().getPlayerService().play(url,progress);
		progress = 0;
	}

	@Override
	public void pause(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.PAUSE);
	}

	@Override
	public void resume(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.RESUME);
	}
	
	@Override
	public void seek(int position) {
		progress = position;
	}

	@Override
	public void stop(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.STOP);
	}

	@Override
	public PlayerBehaviourTypeEnum getBehaviourType() {
		return PlayerBehaviourTypeEnum.AUDIO;
	}

}
