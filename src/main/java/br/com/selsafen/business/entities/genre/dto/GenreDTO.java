/*
 * Jackson binding for a genres page that pairs a list of highlights with a list of related genres.
 * Both lists are null when absent.
 */
package br.com.selsafen.business.entities.genre.dto;

import br.com.selsafen.business.entities.highlights.dto.HighlightDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Pagina de generos (/genres/page): destaques e lista de generos.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenreDTO {

	@JsonProperty(required = false)
	private List<HighlightDTO> highlights;

	/**
	 * Has a getter but no setter, so only Jackson fills it, through the annotated field.
	 */
	@JsonProperty(required = false)
	private List<GenreRelatedDTO> genresRelated;

	public List<HighlightDTO> getHighlights() {
		return highlights;
	}

	public void setHighlights(List<HighlightDTO> highlights) {
		this.highlights = highlights;
	}

	public List<GenreRelatedDTO> getGenresRelated() {
		return genresRelated;
	}
}
