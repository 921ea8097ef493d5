package br.com.selsafen.business.entities.search.dto;

import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Item de busca: o tipo da entidade e a entidade (um mapa no JSON, um DTO depois de mapeado).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchItemDTO {

	@JsonProperty(required = false)
	private HighlightReferenceType entityType;

	@JsonProperty(required = false)
	private Object entity;

	public HighlightReferenceType getEntityType() {
		return entityType;
	}

	public void setEntityType(HighlightReferenceType entityType) {
		this.entityType = entityType;
	}

	public Object getEntity() {
		return entity;
	}

	public void setEntity(Object entity) {
		this.entity = entity;
	}
}
