/*
 * Jackson binding for a highlight with a title, a subtitle, types, images and a referenced object.
 * The parsed referenceObject stays untyped, and the typed result of its conversion is stored
 * separately through setReferenceObjectCast.
 */
package br.com.selsafen.business.entities.highlights.dto;

import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.highlights.enums.HighlightType;
import br.com.selsafen.business.entities.image.dto.ImageDTO;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Destaque: referenceObject vem do JSON como mapa; HighlightWrapper o converte no DTO do
 * referenceType e o guarda em referenceObjectCast.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HighlightDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private String title;

	@JsonProperty(required = false)
	private String subtitle;

	/**
	 * A list, so one highlight can carry several types at once.
	 */
	@JsonProperty(required = false)
	private List<HighlightType> highlightType;

	@JsonProperty(required = false)
	private List<ImageDTO> images;

	@JsonProperty(required = false)
	private HighlightReferenceType referenceType;

	/**
	 * Declared as Object, so Jackson binds a JSON object here as a map instead of a DTO.
	 */
	@JsonProperty(required = false)
	private Object referenceObject;

	@JsonIgnore
	private Object referenceObjectCast;

	public String getUid() {
		return uid;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public List<HighlightType> getHighlightType() {
		return highlightType;
	}

	public List<ImageDTO> getImages() {
		return images;
	}

	public HighlightReferenceType getReferenceType() {
		return referenceType;
	}

	public Object getReferenceObject() {
		return referenceObject;
	}

	public Object getReferenceObjectCast() {
		return referenceObjectCast;
	}

	public void setReferenceObjectCast(Object referenceObjectCast) {
		this.referenceObjectCast = referenceObjectCast;
	}
}
