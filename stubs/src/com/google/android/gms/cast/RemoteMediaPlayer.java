// Stand-in for Google Play services cast com.google.android.gms.cast.RemoteMediaPlayer (the stand-in device plays with the ExoPlayer stand-in).
package com.google.android.gms.cast;

import android.net.Uri;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * The media player of the receiver application. The device reads the loaded media from its URL
 * with its own player engine, which keeps the position and duration and says when the media ends.
 * A load answers once the media is ready (or fails); at the end the state turns idle with reason
 * finished and the client's {@link Cast.Listener} hears of the status change.
 * Call it from a thread with a looper (the main thread).
 */
public class RemoteMediaPlayer {

	private static final String NAMESPACE = "urn:x-cast:com.google.cast.media";

	private ExoPlayer engine;
	private GoogleApiClient client;
	private MediaInfo mediaInfo;
	private int idleReason = MediaStatus.IDLE_REASON_NONE;
	private PendingResult<MediaChannelResult> pendingLoad;

	public String getNamespace() {
		return NAMESPACE;
	}

	/**
	 * Needs the receiver application running for this client.
	 */
	public PendingResult<MediaChannelResult> load(GoogleApiClient apiClient, MediaInfo info, boolean autoplay, long position) {
		PendingResult<MediaChannelResult> result = new PendingResult<MediaChannelResult>();
		Cast.CastOptions options = Cast.optionsOf(apiClient);
		if (options == null || options.applicationId == null || !apiClient.isConnected()) {
			result.setResult(new MediaChannelResult(Status.FAILURE));
			return result;
		}
		releaseEngine();
		client = apiClient;
		mediaInfo = info;
		idleReason = MediaStatus.IDLE_REASON_NONE;
		pendingLoad = result;
		engine = ExoPlayer.Factory.newInstance(1);
		engine.addListener(new DeviceListener(engine));
		engine.prepare(new MediaCodecAudioTrackRenderer(
				new FrameworkSampleSource(null, Uri.parse(info.getContentId()), null, 1)));
		if (position > 0) {
			engine.seekTo(position);
		}
		engine.setPlayWhenReady(autoplay);
		return result;
	}

	public PendingResult<MediaChannelResult> play(GoogleApiClient apiClient) {
		if (engine != null) {
			engine.setPlayWhenReady(true);
		}
		return answer();
	}

	public PendingResult<MediaChannelResult> pause(GoogleApiClient apiClient) {
		if (engine != null) {
			engine.setPlayWhenReady(false);
		}
		return answer();
	}

	public PendingResult<MediaChannelResult> seek(GoogleApiClient apiClient, long position) {
		if (engine != null) {
			engine.seekTo(position);
		}
		return answer();
	}

	public PendingResult<MediaChannelResult> stop(GoogleApiClient apiClient) {
		if (engine != null) {
			engine.stop();
			idleReason = MediaStatus.IDLE_REASON_CANCELED;
		}
		return answer();
	}

	/**
	 * Null until a media was loaded.
	 */
	public MediaStatus getMediaStatus() {
		if (engine == null) {
			return null;
		}
		int playerState;
		switch (engine.getPlaybackState()) {
		case ExoPlayer.STATE_PREPARING:
		case ExoPlayer.STATE_BUFFERING:
			playerState = MediaStatus.PLAYER_STATE_BUFFERING;
			break;
		case ExoPlayer.STATE_READY:
			playerState = engine.getPlayWhenReady() ? MediaStatus.PLAYER_STATE_PLAYING : MediaStatus.PLAYER_STATE_PAUSED;
			break;
		default:
			playerState = MediaStatus.PLAYER_STATE_IDLE;
			break;
		}
		int reason = playerState == MediaStatus.PLAYER_STATE_IDLE ? idleReason : MediaStatus.IDLE_REASON_NONE;
		return new MediaStatus(playerState, reason, mediaInfo);
	}

	public long getApproximateStreamPosition() {
		return engine != null ? engine.getCurrentPosition() : 0;
	}

	public long getStreamDuration() {
		return engine != null ? engine.getDuration() : 0;
	}

	/**
	 * The receiver application stopped: so does its media.
	 */
	void applicationStopped() {
		if (engine != null) {
			engine.stop();
			idleReason = MediaStatus.IDLE_REASON_CANCELED;
		}
	}

	private PendingResult<MediaChannelResult> answer() {
		PendingResult<MediaChannelResult> result = new PendingResult<MediaChannelResult>();
		result.setResult(new MediaChannelResult(engine != null ? Status.SUCCESS : Status.FAILURE));
		return result;
	}

	private void releaseEngine() {
		if (engine != null) {
			engine.release();
			engine = null;
		}
		if (pendingLoad != null) {
			pendingLoad.setResult(new MediaChannelResult(Status.FAILURE));
			pendingLoad = null;
		}
	}

	public static final class MediaChannelResult {

		private final Status status;

		MediaChannelResult(int statusCode) {
			status = new Status(statusCode);
		}

		public Status getStatus() {
			return status;
		}
	}

	/**
	 * Follows one engine; events of an engine replaced by a later load are dropped.
	 */
	private final class DeviceListener implements ExoPlayer.Listener {

		private final ExoPlayer owner;

		DeviceListener(ExoPlayer owner) {
			this.owner = owner;
		}

		@Override
		public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
			if (owner != engine) {
				return;
			}
			if (playbackState == ExoPlayer.STATE_READY && pendingLoad != null) {
				pendingLoad.setResult(new MediaChannelResult(Status.SUCCESS));
				pendingLoad = null;
			} else if (playbackState == ExoPlayer.STATE_ENDED) {
				idleReason = MediaStatus.IDLE_REASON_FINISHED;
				Cast.CastOptions options = Cast.optionsOf(client);
				if (options != null && options.listener != null) {
					options.listener.onApplicationStatusChanged();
				}
			}
		}

		@Override
		public void onPlayWhenReadyCommitted() {
		}

		@Override
		public void onPlayerError(ExoPlaybackException error) {
			if (owner != engine) {
				return;
			}
			idleReason = MediaStatus.IDLE_REASON_ERROR;
			if (pendingLoad != null) {
				pendingLoad.setResult(new MediaChannelResult(Status.FAILURE));
				pendingLoad = null;
			}
		}
	}
}
