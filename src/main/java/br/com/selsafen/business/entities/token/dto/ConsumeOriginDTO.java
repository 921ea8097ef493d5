package br.com.selsafen.business.entities.token.dto;

import br.com.selsafen.business.entities.token.enums.ConsumeOriginType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Origem do consumo de uma midia: o uid do conteudo de onde ela foi tocada e o tipo dele.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumeOriginDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private ConsumeOriginType consumeOriginType;

	public ConsumeOriginDTO() {
	}

	public ConsumeOriginDTO(String uid, ConsumeOriginType consumeOriginType) {
		this.uid = uid;
		this.consumeOriginType = consumeOriginType;
	}
}
