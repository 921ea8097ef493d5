package br.com.selsafen.business.entities.editorialplaylist.wrapper;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistMediaDTO;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;

import java.util.List;

/**
 * A Wrapper class for EditorialPlaylistMediaDTO objects.
 */
public class EditorialPlaylistMediaDTOWrapper
{
	/**
	 * Unwraps an editorial playlist to a media list DTO object.
	 *
	 * @param editorialList list the editorial list.
	 * @return {@link MediaListDTO} with the medias of the list, or null if the list is null or empty.
	 */
	public static MediaListDTO unwrapEditorialPlaylistMediaDTO(List<EditorialPlaylistMediaDTO> editorialList) {
		MediaListDTO mediaListDTO = null;

		if(editorialList != null && !editorialList.isEmpty()) {
			mediaListDTO = new MediaListDTO();

			for (EditorialPlaylistMediaDTO editorialPlaylistDTO : editorialList) {
				// Each entry adds exactly one media to the result, in the same order as the
				// editorial list; entries are not filtered or deduplicated.
				mediaListDTO.add(editorialPlaylistDTO.getMedia());
			}
		}

		return mediaListDTO;
	}

}
