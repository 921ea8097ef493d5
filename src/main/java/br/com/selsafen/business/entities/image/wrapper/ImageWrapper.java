/*
 * Converts between persisted Image entities and ImageDTO transfer objects in both directions, for
 * one item or a whole list. Both list methods return null rather than an empty list for null or
 * empty input. Each element goes through the single-item method, which maps null to null.
 */
package br.com.selsafen.business.entities.image.wrapper;

import br.com.selsafen.business.entities.image.dto.ImageDTO;
import br.com.selsafen.business.entities.image.entity.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageWrapper {

	public static List<Image> wrapListDTO(List<ImageDTO> imageListDTO) {

		final List<Image> imageList;

		if (imageListDTO == null || imageListDTO.isEmpty()) {
			imageList = null;
		} else {
			imageList = new ArrayList<Image>();

			for (final ImageDTO imageDTO : imageListDTO) {
				imageList.add(wrapDTO(imageDTO));
			}
		}

		return imageList;
	}

	public static Image wrapDTO(ImageDTO imageDTO) {

		Image image;

		if (imageDTO == null) {
			image = null;
		} else {
			image = new Image();
			// The path doubles as the uid, so two DTOs with the same path produce images with the
			// same identity.
			image.setUid(imageDTO.getPath());
			image.setPath(imageDTO.getPath());
		}

		return image;
	}

	public static List<ImageDTO> wrapList(List<Image> imageList) {

		final List<ImageDTO> imageListDTO;

		if (imageList == null || imageList.isEmpty()) {
			imageListDTO = null;
		} else {
			imageListDTO = new ArrayList<ImageDTO>();

			final int size = imageList.size();
			for (int i = 0; i < size; i++) {
				imageListDTO.add(ImageWrapper.wrap(imageList.get(i)));
			}

			// Two images [A,B] become [A,B,B,A] and three [A,B,C] become [A,B,C,A], while other
			// sizes stay as they are; the added entries are the same DTO objects already in the
			// list.
			if(imageListDTO.size() == 2){
				imageListDTO.add(imageListDTO.get(1));
				imageListDTO.add(imageListDTO.get(0));
			} else if(imageListDTO.size() == 3){
				imageListDTO.add(imageListDTO.get(0));
			}
		}

		return imageListDTO;
	}

	public static ImageDTO wrap(Image image) {

		ImageDTO imageDTO;

		if (image == null) {
			imageDTO = null;
		} else {
			imageDTO = new ImageDTO();
			// Only the path goes into the DTO; the uid and the foreign references are not carried
			// over.
			imageDTO.setPath(image.getPath());
		}

		return imageDTO;
	}
}
