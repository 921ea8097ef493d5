/*
 * Read-only Jackson view of a playlist owner's uid and name; with no setters, Jackson fills the
 * private fields through their @JsonProperty annotations.
 */
package br.com.selsafen.business.entities.playlist.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Dono de uma playlist.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlaylistUserProfileDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private String name;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}
}
