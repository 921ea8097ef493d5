/*
 * Converts a GenreRelatedDTO into a GenreRelated entity by copying only its uid and name.
 */
package br.com.selsafen.business.entities.genre.wrapper;

import br.com.selsafen.business.entities.genre.dto.GenreRelatedDTO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;

public class GenreRelatedWrapper {

	public static GenreRelated castGenreRelated(GenreRelatedDTO genreRelatedDTO) {
		GenreRelated genreRelated = null;

		// The result is null when the DTO is null or its uid is null or empty. For example, a uid
		// of "" yields null.
		if (genreRelatedDTO!=null 
		 && genreRelatedDTO.getUid()!=null 
		 && genreRelatedDTO.getUid().length()>0) {
			
			genreRelated = new GenreRelated();
			genreRelated.setUid(genreRelatedDTO.getUid());
			genreRelated.setName(genreRelatedDTO.getName());
		}

		return genreRelated;
	}
}
