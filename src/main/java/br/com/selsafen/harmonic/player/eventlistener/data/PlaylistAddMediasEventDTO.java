/*
 * Plain mutable holder for the parameters of adding media to a playlist: a media list, two boolean
 * flags, an int position and a ConsumeOriginType. Setters store references as given and getters
 * return them unchanged, so the list is shared with whoever set it rather than copied.
 * PlaylistAddMediasEventData carries an instance as its typed event parameter.
 */
package br.com.selsafen.harmonic.player.eventlistener.data;

import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;
import br.com.selsafen.harmonic.player.dto.ExtendedMediaDTO;

import java.util.List;

public class PlaylistAddMediasEventDTO {

	private List<ExtendedMediaDTO> mediaList;
	private boolean playWhenReady;
	private boolean clearPlayist;
	/**
	 * Until set, position stays 0, both flags false, and the list and origin null; nothing here
	 * checks position against the list size.
	 */
	private int position;
	private ConsumeOriginType consumeOriginType;

	public List<ExtendedMediaDTO> getMediaList() {
		return mediaList;
	}

	public void setMediaList(List<ExtendedMediaDTO> mediaList) {
		this.mediaList = mediaList;
	}

	public boolean isPlayWhenReady() {
		return playWhenReady;
	}

	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	public boolean isClearPlayist() {
		return clearPlayist;
	}

	public void setClearPlayist(boolean clearPlayist) {
		this.clearPlayist = clearPlayist;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public ConsumeOriginType getConsumeOriginType() {
		return consumeOriginType;
	}

	public void setConsumeOriginType(ConsumeOriginType consumeOriginType) {
		this.consumeOriginType = consumeOriginType;
	}
	
}
