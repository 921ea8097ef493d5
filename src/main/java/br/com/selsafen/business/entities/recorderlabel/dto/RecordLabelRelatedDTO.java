/*
 * Jackson-mapped uid and name of a record label linked to another entity; setters let it be built
 * by hand too, unknown JSON properties are skipped and missing ones stay null.
 */
package br.com.selsafen.business.entities.recorderlabel.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Gravadora de um album ou midia.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordLabelRelatedDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private String name;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
