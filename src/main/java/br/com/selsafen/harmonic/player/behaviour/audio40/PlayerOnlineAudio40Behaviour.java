/*
 * Online audio playback with the same flow as the offline variant: the player service is started
 * at a stored offset, and the other controls report their action through the callback. Seek does
 * not move current playback; it only sets where the next play begins.
 */
package br.com.selsafen.harmonic.player.behaviour.audio40;

import android.content.Context;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

public class PlayerOnlineAudio40Behaviour extends AbstractPlayerBehaviour {

	/**
	 * Pending start position written by seek or setProgress and read once by play.
	 */
	private int progress;

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public PlayerOnlineAudio40Behaviour(Context context, MediaDTO media) {
		super(context, media);
	}

	@Override
	public void play(String url, IPlayerManagerCallback callback) {
		// The offset is read before it is zeroed. Example: seek(30) then play starts at 30, and a
		// second play with no new seek starts at 0.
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
	public void stop(IPlayerManagerCallback callback) {
		callback.executeAction(PlayerManagerCallbackEnum.STOP);
	}

	@Override
	public void seek(int position) {
		progress = position;
	}

	@Override
	public PlayerBehaviourTypeEnum getBehaviourType() {
		return PlayerBehaviourTypeEnum.AUDIO;
	}

}
