/*
 * Jackson binding for the current use term, made of a version and its text. It also implements
 * Serializable so it can pass through Java serialization.
 */
package br.com.selsafen.business.bo.versioncontrol.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Termo de uso corrente: versao e texto.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UseTermVO implements Serializable {

	/**
	 * A fixed value lets Java serialization read back stored instances even when the class is
	 * recompiled, as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	@JsonProperty(required = false)
	private String version;

	@JsonProperty(required = false)
	private String description;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
