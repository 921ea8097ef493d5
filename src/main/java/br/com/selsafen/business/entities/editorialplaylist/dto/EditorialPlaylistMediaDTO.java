/*
 * Jackson wrapper that holds one media entry of an editorial playlist.
 */
package br.com.selsafen.business.entities.editorialplaylist.dto;

import br.com.selsafen.business.entities.media.dto.MediaDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Midia de uma playlist editorial.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EditorialPlaylistMediaDTO {

	/**
	 * Nested MediaDTO, null when absent. It has no setter, so Jackson fills it through the
	 * annotated field.
	 */
	@JsonProperty(required = false)
	private MediaDTO media;

	public MediaDTO getMedia() {
		return media;
	}
}
