package br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import br.com.selsafen.harmonic.application.AndroidAdapter;

import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the renderers of a streamed media (video on demand): an audio renderer, plus a video
 * renderer for a video, over one sample source reading the media's URL. The result is delivered
 * on the handler's looper, the main one by default, where the player is created.
 */
public class DashVodRendererBuilder implements IRendererBuilder {

	private final Context context;
	private final Handler eventHandler;
	private final String userAgent;
	private final String url;
	private final boolean video;

	/**
	 * @param context context of the sample source; null uses the application context
	 * @param eventHandler handler the callback runs on; null uses the main looper
	 * @param userAgent User-Agent header of the media requests
	 * @param url the media's address
	 * @param contentId identifies the content; the URL alone names the media here
	 * @param video true to build a video renderer as well
	 */
	public DashVodRendererBuilder(Context context, Handler eventHandler, String userAgent, String url,
			String contentId, boolean video) {
		this.context = context != null ? context : AndroidAdapter.getContext();
		this.eventHandler = eventHandler != null ? eventHandler : new Handler(Looper.getMainLooper());
		this.userAgent = userAgent;
		this.url = url;
		this.video = video;
	}

	@Override
	public void buildRenderers(final IRendererBuilderCallback callback) {
		try {
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("User-Agent", userAgent);

			// One source feeds both renderers of a video, so it expects two downstream renderers.
			FrameworkSampleSource sampleSource = new FrameworkSampleSource(context, Uri.parse(url), headers, video ? 2 : 1);
			final MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
			final MediaCodecVideoTrackRenderer videoRenderer = video
					? new MediaCodecVideoTrackRenderer(sampleSource, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT)
					: null;

			eventHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onRenderers(videoRenderer, audioRenderer);
				}
			});
		} catch (final Exception e) {
			eventHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onRenderersError(e);
				}
			});
		}
	}
}
