/*
 * Receives the result of a renderer build: video and audio renderers on success, or the exception
 * on failure.
 */
package br.com.selsafen.harmonic.player.behaviour.audio.renderbuilder;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;

/**
 * 
 *         Interface
 * 
 */
public interface IRendererBuilderCallback {
    void onRenderers(MediaCodecVideoTrackRenderer videoRenderer, MediaCodecAudioTrackRenderer audioRenderer);

    void onRenderersError(Exception e);
}
