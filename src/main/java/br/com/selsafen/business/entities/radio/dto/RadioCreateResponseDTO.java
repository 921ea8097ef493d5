/*
 * Jackson target for the response to creating a radio; only medias is read, any other property is
 * ignored, and the list stays null when the response lacks it.
 */
package br.com.selsafen.business.entities.radio.dto;

import br.com.selsafen.business.entities.media.dto.MediaDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Radio criada: as midias a tocar.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RadioCreateResponseDTO {

	@JsonProperty(required = false)
	private List<MediaDTO> medias;

	public List<MediaDTO> getMedias() {
		return medias;
	}
}
