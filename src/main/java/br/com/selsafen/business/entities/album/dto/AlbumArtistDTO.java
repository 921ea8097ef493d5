/*
 * Read-only Jackson binding that exposes only an artist name, with no setter.
 */
package br.com.selsafen.business.entities.album.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Artista de um album.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlbumArtistDTO {

	@JsonProperty(required = false)
	private String name;

	public String getName() {
		return name;
	}
}
