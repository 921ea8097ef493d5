/*
 * Jackson binding for an image that holds only its path. The path is null when absent.
 */
package br.com.selsafen.business.entities.image.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageDTO {

	@JsonProperty(required = false)
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
