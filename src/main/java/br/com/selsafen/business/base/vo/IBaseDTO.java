/*
 * Contract for data-transfer objects that carry a string uid and a list of ImageDTO images, each
 * with a getter and a setter.
 */
package br.com.selsafen.business.base.vo;

import br.com.selsafen.business.entities.image.dto.ImageDTO;

import java.util.List;

public interface IBaseDTO{

	List<ImageDTO> getImages();
	
	String getUid();
	
	void setImages(List<ImageDTO> images);
	
	void setUid(String uid);
}
