/*
 * Jackson target for a label entry, whose id arrives under the JSON name recordLabelId rather than
 * uid; fields are filled directly and exposed only through getters.
 */
package br.com.selsafen.business.entities.recorderlabel.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Gravadora (/labels).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecorderLabelDTO {

	@JsonProperty(required = false)
	private String recordLabelId;

	@JsonProperty(required = false)
	private String name;

	public String getRecordLabelId() {
		return recordLabelId;
	}

	public String getName() {
		return name;
	}
}
