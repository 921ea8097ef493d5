/*
 * Jackson binding for one related genre, made of its uid, name and images. Unknown JSON properties
 * are ignored.
 */
package br.com.selsafen.business.entities.genre.dto;

import br.com.selsafen.business.base.vo.IBaseDTO;
import br.com.selsafen.business.entities.image.dto.ImageDTO;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenreRelatedDTO implements IBaseDTO {

	@JsonProperty(required = false)
	private String uid;

	@JsonProperty(required = false)
	private String name;

	/**
	 * Null when the JSON has no images. The matching GenreRelated entity has no column for them.
	 */
	@JsonProperty(required = false)
	private List<ImageDTO> images;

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

	public List<ImageDTO> getImages() {
		return images;
	}

	public void setImages(List<ImageDTO> images) {
		this.images = images;
	}
}
