/*
 * JSON form of a consumption record to create: the consume type, the device and a list of consumed
 * media, bound by Jackson with unknown properties ignored. Its field names match those of the
 * UserConsumeCreate entity.
 */
package br.com.selsafen.business.entities.userconsumehistory.dto;

import br.com.selsafen.business.entities.userconsumehistory.enums.ConsumeType;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UserConsumeCreateDTO {

	@JsonProperty
	private ConsumeType consume;

	@JsonProperty
	private String device;
	
	/**
	 * Null, not an empty list, when the JSON has no medias property.
	 */
	@JsonProperty
	private MediaConsumeListDTO medias;

	public MediaConsumeListDTO getMedias() {
		return medias;
	}

	public void setMedias(MediaConsumeListDTO medias) {
		this.medias = medias;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public ConsumeType getConsume() {
		return consume;
	}

	public void setConsume(ConsumeType consume) {
		this.consume = consume;
	}
}
