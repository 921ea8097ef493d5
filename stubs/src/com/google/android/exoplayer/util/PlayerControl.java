// Stand-in for ExoPlayer r1 com.google.android.exoplayer.util.PlayerControl.
package com.google.android.exoplayer.util;

import android.widget.MediaController;

import com.google.android.exoplayer.ExoPlayer;

/**
 * Lets a {@link MediaController} drive an {@link ExoPlayer}.
 */
public class PlayerControl implements MediaController.MediaPlayerControl {

	private final ExoPlayer player;

	public PlayerControl(ExoPlayer player) {
		this.player = player;
	}

	@Override
	public void start() {
		player.setPlayWhenReady(true);
	}

	@Override
	public void pause() {
		player.setPlayWhenReady(false);
	}

	@Override
	public int getDuration() {
		return (int) player.getDuration();
	}

	@Override
	public int getCurrentPosition() {
		return (int) player.getCurrentPosition();
	}

	@Override
	public void seekTo(int timeMillis) {
		player.seekTo(timeMillis);
	}

	@Override
	public boolean isPlaying() {
		return player.getPlayWhenReady();
	}

	/**
	 * The whole media is read once the player is ready.
	 */
	@Override
	public int getBufferPercentage() {
		// Only 0 or 100 here, unlike ExoPlayer, whose PlayerControl reports the player's buffered
		// percentage.
		int state = player.getPlaybackState();
		return state == ExoPlayer.STATE_READY || state == ExoPlayer.STATE_ENDED ? 100 : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return 0;
	}
}
