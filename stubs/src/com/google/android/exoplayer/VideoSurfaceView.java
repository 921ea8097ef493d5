// Stand-in for ExoPlayer r1 com.google.android.exoplayer.VideoSurfaceView.
package com.google.android.exoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface video is rendered on.
 */
public class VideoSurfaceView extends SurfaceView {

	public VideoSurfaceView(Context context) {
		super(context);
	}

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
