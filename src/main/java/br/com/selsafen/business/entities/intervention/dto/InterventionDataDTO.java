package br.com.selsafen.business.entities.intervention.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Dado de uma intervencao (chave e valor, ex.: dias restantes).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InterventionDataDTO {

	@JsonProperty(required = false)
	private String key;

	@JsonProperty(required = false)
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
