/*
 * Plain mutable holder for a playlist media event: a media list, int position and progress values,
 * a flag read through isPlayPositionWhenReady, and a ConsumeOriginType. Getters return exactly
 * what the setters stored, and the list is held by reference, not copied. PlaylistMediaEventData
 * carries an instance as its typed parameter.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import java.util.List;

public class PlaylistMediaEventDTO {

	private List<ExtendedMediaDTO> mediaList;
	private int position;
	private int progress;
	private boolean playPositionWhenReady;
	private ConsumeOriginType consumeOriginType;

	public List<ExtendedMediaDTO> getMediaList() {
		return mediaList;
	}

	public void setMediaList(List<ExtendedMediaDTO> mediaList) {
		this.mediaList = mediaList;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isPlayPositionWhenReady() {
		return playPositionWhenReady;
	}

	/**
	 * The parameter is named playNow, but it sets playPositionWhenReady, the value
	 * isPlayPositionWhenReady returns.
	 */
	public void setPlayPositionWhenReady(boolean playNow) {
		this.playPositionWhenReady = playNow;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public ConsumeOriginType getConsumeOriginType() {
		return consumeOriginType;
	}

	public void setConsumeOriginType(ConsumeOriginType consumeOriginType) {
		this.consumeOriginType = consumeOriginType;
	}
	
}
