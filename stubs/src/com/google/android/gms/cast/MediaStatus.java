// Stand-in for Google Play services cast com.google.android.gms.cast.MediaStatus.
package com.google.android.gms.cast;

/**
 * What the cast device's player is doing: its state, why it is idle, and the media loaded.
 */
public final class MediaStatus {

	public static final int PLAYER_STATE_UNKNOWN = 0;
	public static final int PLAYER_STATE_IDLE = 1;
	public static final int PLAYER_STATE_PLAYING = 2;
	public static final int PLAYER_STATE_PAUSED = 3;
	public static final int PLAYER_STATE_BUFFERING = 4;

	public static final int IDLE_REASON_NONE = 0;
	public static final int IDLE_REASON_FINISHED = 1;
	public static final int IDLE_REASON_CANCELED = 2;
	public static final int IDLE_REASON_ERROR = 4;

	private final int playerState;
	private final int idleReason;
	private final MediaInfo mediaInfo;

	MediaStatus(int playerState, int idleReason, MediaInfo mediaInfo) {
		this.playerState = playerState;
		this.idleReason = idleReason;
		this.mediaInfo = mediaInfo;
	}

	public int getPlayerState() {
		return playerState;
	}

	/**
	 * Meaningful while the state is idle; IDLE_REASON_NONE otherwise.
	 */
	public int getIdleReason() {
		return idleReason;
	}

	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}
}
