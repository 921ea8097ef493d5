/*
 * Jackson binding for a city with its state nested inside. Every property is optional, and unknown
 * JSON properties are skipped rather than failing the parse.
 */
package br.com.selsafen.business.bo.user.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CityDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private String name;

	/**
	 * Nested state object, left null when the JSON carries no state.
	 */
	@JsonProperty(required = false)
	private StateDTO state;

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

	public StateDTO getState() {
		return state;
	}

	public void setState(StateDTO state) {
		this.state = state;
	}

	/**
	 * The name, as the spinner and the auto-complete list show it.
	 */
	@Override
	public String toString() {
		// Returns null when no name was bound.
		return name;
	}
}
