/*
 * Cast playback that starts media on the shared player service at a stored offset and reports
 * pause, resume and stop to the caller's callback. Unlike the audio variants, its reported
 * behaviour type follows the media: video media is reported as VIDEO, anything else as AUDIO.
 */
package br.com.selsafen.harmonic.player.behaviour.chromecast;

import android.content.Context;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

public class PlayerChromecastBehaviour extends AbstractPlayerBehaviour {

	/**
	 * Start position recorded by seek and used once by the next play.
	 */
	private int progress;

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public PlayerChromecastBehaviour(Context context, MediaDTO media) {
		super(context, media);
	}

	@Override
	public void play(String url, IPlayerManagerCallback callback) {
		// The offset is reset once the service call returns, so each seek affects exactly one
		// later play.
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
		return getPlayerBehaviourTypeEnum();
	}

	/**
	 * Reads the media held by the base class, so the type can differ between instances. Only the
	 * VIDEO media type maps to VIDEO; every other value falls to AUDIO.
	 */
	private PlayerBehaviourTypeEnum getPlayerBehaviourTypeEnum() {
		PlayerBehaviourTypeEnum behaviourType;
		switch (media.getMediaType()) {
		case VIDEO:
			behaviourType = PlayerBehaviourTypeEnum.VIDEO;
			break;
		default:
			behaviourType = PlayerBehaviourTypeEnum.AUDIO;
			break;
		}
		return behaviourType;
	}

}
