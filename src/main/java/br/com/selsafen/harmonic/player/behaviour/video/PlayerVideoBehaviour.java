/*
 * Plays a DASH video. play() saves the callback and has a DashVodRendererBuilder build video and
 * audio renderers for the URL, and the builder answers through onRenderers or onRenderersError.
 * The first onRenderers call stores both renderers, starts the player service at the last seek
 * position and shows the video surface unless it is already showing or the user left the video.
 * pause, resume and stop only forward the matching action to the caller's callback.
 */
package br.com.selsafen.harmonic.player.behaviour.video;

import android.content.Context;
import android.net.Uri;

import br.com.selsafen.harmonic.dto.MediaDTO;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlayerServiceManager;
import br.com.selsafen.harmonic.player.behaviour.AbstractPlayerBehaviour;
import br.com.selsafen.harmonic.player.behaviour.PlayerBehaviourTypeEnum;
import br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder.DashVodRendererBuilder;
import br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder.IRendererBuilderCallback;
import br.com.selsafen.harmonic.player.behaviour.surface.SurfaceManager;
import br.com.selsafen.harmonic.player.enums.PlayerManagerCallbackEnum;
import br.com.selsafen.harmonic.player.manager.IPlayerManagerCallback;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

public class PlayerVideoBehaviour extends AbstractPlayerBehaviour implements IRendererBuilderCallback {

	/**
	 * Start position for the next playback. It stays 0 until seek is called; for example,
	 * seek(5000) before the renderers arrive makes play start at 5000.
	 */
	private int progress;

	/**
	 * Set by the first onRenderers call and never reset in this class, so later renderer sets on
	 * this instance are ignored.
	 */
	boolean wasRendered = false;

	private IPlayerManagerCallback callback;
	
	public PlayerVideoBehaviour(Context context, MediaDTO contentDTO) {
		super(context, contentDTO);
	}

	private void init(Uri contentUri) {
        DashVodRendererBuilder rendererBuilder = new DashVodRendererBuilder(null, null,
                "AndroidPlayer", contentUri.toString(), "", true);
        
		rendererBuilder.buildRenderers(this);
    }

	@Override
	public void play(String url, IPlayerManagerCallback callback) {
		// Saved before building so that a build failure reaching onRenderersError has a callback
		// to report to.
		this.callback = callback;
		init(Uri.parse(url));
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
	public void seek(int progress) {
		this.progress = progress;
		PlayerServiceManager.getInstance().getPlayerService().seek(progress);
	}
	
	/**
	 * Stores the video and audio renderers, starts playback and shows the video surface.
	 */
	@Override
	public void onRenderers(MediaCodecVideoTrackRenderer videoRenderer,
			MediaCodecAudioTrackRenderer audioRenderer) {

		if (!wasRendered) {
			wasRendered = true;

			setAudioRenderer(audioRenderer);
			setVideoRenderer(videoRenderer);

			PlayerServiceManager.getInstance().getPlayerService()
					.play(false, this.progress, videoRenderer, audioRenderer);

			// Shows the video unless the user has decided to exit it
			if (!SurfaceManager.getInstance().isVideoShowing()
					&& PlayerManager.getInstance().getExtra("video_min_user_choice") == null) {
				SurfaceManager.getInstance().showVideo();
			}
		}
	}

	@Override
	public void onRenderersError(Exception e) {
		// When play has not run yet the callback is null and the error is dropped.
		if (callback != null) {
			callback.onPlayerError(e);
		}
	}

	@Override
	public PlayerBehaviourTypeEnum getBehaviourType() {
		return PlayerBehaviourTypeEnum.VIDEO;
	}
}
