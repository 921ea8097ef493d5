// Stand-in for ExoPlayer r1 com.google.android.exoplayer.ExoPlayer: the player engine, keeping the playback state in real time.
package com.google.android.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the media its renderers read. prepare() opens the media on a worker thread: on failure
 * the listeners get onPlayerError and the player goes idle; on success it is ready with the
 * media's duration. While ready and playWhenReady the position moves with the clock, and at
 * the duration the player ends. Listener calls run on the looper of the thread that made the
 * player (the main looper when that thread has none), after the call that caused them, except
 * the state change of setPlayWhenReady, which the listeners hear at once.
 */
public final class ExoPlayer {

	public static final int STATE_IDLE = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_BUFFERING = 3;
	public static final int STATE_READY = 4;
	public static final int STATE_ENDED = 5;

	private final Handler handler;
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
	private final boolean[] rendererEnabled;
	private int state = STATE_IDLE;
	private boolean playWhenReady;
	/** Position in ms when the clock last started or stopped. */
	private long positionMs;
	/** Clock time the position last started moving, or -1 while it stands. */
	private long runningSinceMs = -1;
	/** Duration in ms, or -1 until the media is prepared. */
	private long durationMs = -1;
	/** Counts prepares and stops, so the answer of an earlier prepare is dropped. */
	private int generation;
	private boolean released;

	private final Runnable endOfMedia = new Runnable() {
		@Override
		public void run() {
			stopClock();
			positionMs = durationMs;
			changeState(STATE_ENDED);
		}
	};

	private ExoPlayer(int rendererCount) {
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		rendererEnabled = new boolean[rendererCount];
		for (int i = 0; i < rendererCount; i++) {
			rendererEnabled[i] = true;
		}
	}

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	public void removeListener(Listener listener) {
		listeners.remove(listener);
	}

	/**
	 * Reads the media of every renderer's sample source; the player is ready at the longest
	 * duration among them.
	 */
	public void prepare(TrackRenderer... renderers) {
		stopClock();
		final int prepared = ++generation;
		durationMs = -1;
		changeState(STATE_PREPARING);
		final List<FrameworkSampleSource> sources = new ArrayList<FrameworkSampleSource>();
		for (TrackRenderer renderer : renderers) {
			if (renderer.getSource() != null && !sources.contains(renderer.getSource())) {
				sources.add(renderer.getSource());
			}
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				long duration = 0;
				Exception failure = null;
				try {
					for (FrameworkSampleSource source : sources) {
						duration = Math.max(duration, source.prepare());
					}
				} catch (Exception e) {
					failure = e;
				}
				final long mediaDuration = duration;
				final Exception error = failure;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (prepared != generation || released) {
							return;
						}
						if (error != null) {
							state = STATE_IDLE;
							ExoPlaybackException playbackError = new ExoPlaybackException(error);
							for (Listener listener : listeners) {
								listener.onPlayerError(playbackError);
							}
						} else {
							durationMs = mediaDuration;
							positionMs = Math.min(positionMs, durationMs);
							changeState(STATE_READY);
							startClockIfPlaying();
						}
					}
				});
			}
		}, "ExoPlayer stand-in prepare").start();
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		if (this.playWhenReady == playWhenReady) {
			return;
		}
		stopClock();
		this.playWhenReady = playWhenReady;
		startClockIfPlaying();
		for (Listener listener : listeners) {
			listener.onPlayerStateChanged(playWhenReady, state);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : listeners) {
					listener.onPlayWhenReadyCommitted();
				}
			}
		});
	}

	public boolean getPlayWhenReady() {
		return playWhenReady;
	}

	/**
	 * Kept until the media is prepared when called before; a media that ended plays again from
	 * the new position.
	 */
	public void seekTo(long positionMs) {
		stopClock();
		this.positionMs = Math.max(0, durationMs >= 0 ? Math.min(positionMs, durationMs) : positionMs);
		if (state == STATE_ENDED) {
			changeState(STATE_READY);
		}
		startClockIfPlaying();
	}

	public void setRendererEnabled(int index, boolean enabled) {
		rendererEnabled[index] = enabled;
	}

	/**
	 * Delivers the message to the component on the player's looper; a component that fails with
	 * it is a player error.
	 */
	public void sendMessage(final ExoPlayerComponent target, final int messageType, final Object message) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					target.handleMessage(messageType, message);
				} catch (ExoPlaybackException e) {
					for (Listener listener : listeners) {
						listener.onPlayerError(e);
					}
				}
			}
		});
	}

	public void stop() {
		stopClock();
		generation++;
		if (state != STATE_IDLE) {
			changeState(STATE_IDLE);
		}
	}

	/**
	 * Stops the player; nothing more is heard from it.
	 */
	public void release() {
		stop();
		released = true;
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
	}

	public int getPlaybackState() {
		return state;
	}

	public long getCurrentPosition() {
		if (runningSinceMs < 0) {
			return positionMs;
		}
		return Math.min(durationMs, positionMs + SystemClock.elapsedRealtime() - runningSinceMs);
	}

	/**
	 * 0 until the media is prepared.
	 */
	public long getDuration() {
		return durationMs >= 0 ? durationMs : 0;
	}

	private void startClockIfPlaying() {
		if (playWhenReady && state == STATE_READY && !released) {
			runningSinceMs = SystemClock.elapsedRealtime();
			handler.postDelayed(endOfMedia, durationMs - positionMs);
		}
	}

	private void stopClock() {
		if (runningSinceMs >= 0) {
			positionMs = getCurrentPosition();
			runningSinceMs = -1;
		}
		handler.removeCallbacks(endOfMedia);
	}

	private void changeState(final int newState) {
		state = newState;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener : listeners) {
					listener.onPlayerStateChanged(playWhenReady, newState);
				}
			}
		});
	}

	public static final class Factory {

		private Factory() {
		}

		/**
		 * A player with that many renderer slots, all enabled.
		 */
		public static ExoPlayer newInstance(int rendererCount) {
			return new ExoPlayer(rendererCount);
		}
	}

	public interface Listener {
		void onPlayerStateChanged(boolean playWhenReady, int playbackState);

		void onPlayWhenReadyCommitted();

		void onPlayerError(ExoPlaybackException error);
	}

	/**
	 * Something the player can send messages to, such as a renderer.
	 */
	public interface ExoPlayerComponent {
		void handleMessage(int messageType, Object message) throws ExoPlaybackException;
	}
}
