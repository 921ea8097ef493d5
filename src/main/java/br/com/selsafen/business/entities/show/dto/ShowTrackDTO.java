package br.com.selsafen.business.entities.show.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Faixa de um show: nome e instante (em segundos) em que comeca no video.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShowTrackDTO {

	@JsonProperty(required = false)
	private String name;

	@JsonProperty(required = false)
	private int startTime;

	public String getName() {
		return name;
	}

	public int getStartTime() {
		return startTime;
	}
}
