/*
 * Shared state for player behaviours: the context and media given at construction, plus audio and
 * video TrackRenderer slots that subclasses fill through the protected setters.
 */
package br.com.selsafen.harmonic.player.behaviour;

import android.content.Context;

import br.com.selsafen.harmonic.dto.MediaDTO;

import com.google.android.exoplayer.TrackRenderer;

/**
 *         Abstracao
 * 
 */
public abstract class AbstractPlayerBehaviour implements IPlayerBehaviour {

	protected Context context;
	protected MediaDTO media;
	protected TrackRenderer audioRenderer;
	protected TrackRenderer videoRenderer;

	public AbstractPlayerBehaviour(Context context, MediaDTO media) {
		this.context = context;
		this.media = media;
	}

	protected TrackRenderer getAudioRenderer() {
		return audioRenderer;
	}

	protected void setAudioRenderer(TrackRenderer audioRenderer) {
		this.audioRenderer = audioRenderer;
	}

	/**
	 * @return the videoRenderer
	 */
	public TrackRenderer getVideoRenderer() {
		return videoRenderer;
	}

	/**
	 * @param videoRenderer
	 *            the videoRenderer to set
	 */
	protected void setVideoRenderer(TrackRenderer videoRenderer) {
		this.videoRenderer = videoRenderer;
	}

}
