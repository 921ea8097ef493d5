/*
 * Jackson binding for a state, with an optional abbreviation and name. Unknown JSON properties are
 * ignored.
 */
package br.com.selsafen.business.bo.user.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StateDTO {

	/**
	 * Short form of the state, kept separate from the name that toString shows.
	 */
	@JsonProperty(required = false)
	private String abbreviation;

	@JsonProperty(required = false)
	private String name;

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The name, as the spinner and the auto-complete list show it.
	 */
	@Override
	public String toString() {
		return name;
	}
}
