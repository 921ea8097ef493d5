// Stand-in for ExoPlayer r1 com.google.android.exoplayer.MediaCodecVideoTrackRenderer.
package com.google.android.exoplayer;

import android.view.Surface;

/**
 * Renders the video track of a media onto the surface sent with {@link #MSG_SET_SURFACE}
 * (null to render nowhere).
 */
public class MediaCodecVideoTrackRenderer extends TrackRenderer {

	public static final int MSG_SET_SURFACE = 1;

	private final int videoScalingMode;
	private Surface surface;

	public MediaCodecVideoTrackRenderer(FrameworkSampleSource source, int videoScalingMode) {
		super(source);
		this.videoScalingMode = videoScalingMode;
	}

	@Override
	public void handleMessage(int messageType, Object message) throws ExoPlaybackException {
		if (messageType == MSG_SET_SURFACE) {
			surface = (Surface) message;
		}
	}

	@Override
	public String toString() {
		return "MediaCodecVideoTrackRenderer[scaling " + videoScalingMode + ", surface " + surface + "]";
	}
}
