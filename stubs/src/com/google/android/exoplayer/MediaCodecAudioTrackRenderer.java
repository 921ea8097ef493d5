// Stand-in for ExoPlayer r1 com.google.android.exoplayer.MediaCodecAudioTrackRenderer.
package com.google.android.exoplayer;

/**
 * Renders the audio track of a media.
 */
public class MediaCodecAudioTrackRenderer extends TrackRenderer {

	public MediaCodecAudioTrackRenderer(FrameworkSampleSource source) {
		super(source);
	}
}
