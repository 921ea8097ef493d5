// Stand-in for ExoPlayer r1 com.google.android.exoplayer.TrackRenderer.
package com.google.android.exoplayer;

/**
 * Renders one track of the media its sample source reads. The player prepares the source and
 * can send the renderer messages.
 */
public abstract class TrackRenderer implements ExoPlayer.ExoPlayerComponent {

	private final FrameworkSampleSource source;

	protected TrackRenderer(FrameworkSampleSource source) {
		this.source = source;
	}

	FrameworkSampleSource getSource() {
		return source;
	}

	@Override
	public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
	}
}
