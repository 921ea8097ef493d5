// Stand-in for ExoPlayer r1 com.google.android.exoplayer.ExoPlaybackException.
package com.google.android.exoplayer;

/**
 * A failure while preparing or playing, e.g. a media that can't be read.
 */
public class ExoPlaybackException extends Exception {

	private static final long serialVersionUID = 1L;

	public ExoPlaybackException(String message) {
		super(message);
	}

	public ExoPlaybackException(Throwable cause) {
		super(cause);
	}
}
