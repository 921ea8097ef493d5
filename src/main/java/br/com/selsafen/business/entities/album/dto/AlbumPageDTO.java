/*
 * Holds an AlbumDTO and a MediaListDTO together for Jackson binding. Both properties are optional
 * and unknown properties are ignored, so either one stays null when absent from the input.
 */
package br.com.selsafen.business.entities.album.dto;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumPageDTO {
	@JsonProperty(required = false)
	private AlbumDTO album;
	
	@JsonProperty(required = false)
	private MediaListDTO medias;

	public AlbumDTO getAlbum() {
		return album;
	}

	public void setAlbum(AlbumDTO album) {
		this.album = album;
	}

	public MediaListDTO getMedias() {
		return medias;
	}

	public void setMedias(MediaListDTO medias) {
		this.medias = medias;
	}

	
}
