/*
 * Jackson-mapped intervention item that pairs a PlatformType with its list of data DTOs; unknown
 * JSON properties are ignored.
 */
package br.com.selsafen.business.entities.intervention.dto;

import br.com.selsafen.business.bo.user.enums.PlatformType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InterventionItemDTO {

	@JsonProperty
	private PlatformType platformType;

	/**
	 * Stays null when the JSON has no interventionData field.
	 */
	@JsonProperty
	private List<InterventionDataDTO> interventionData;

	public PlatformType getPlatformType() {
		return this.platformType;
	}

	public void setPlatformType(PlatformType platformType) {
		this.platformType = platformType;
	}

	public List<InterventionDataDTO> getInterventionData() {
		return this.interventionData;
	}

	public void setInterventionData(List<InterventionDataDTO> interventionData) {
		this.interventionData = interventionData;
	}

}
