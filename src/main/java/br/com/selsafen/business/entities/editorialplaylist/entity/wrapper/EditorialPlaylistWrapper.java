/*
 * Converts editorial playlist DTOs into EditorialPlaylist entities, either one object or a whole
 * list. It copies uid, dates, name, visibility, play count and duration field by field.
 */
package br.com.selsafen.business.entities.editorialplaylist.entity.wrapper;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;

import java.util.ArrayList;
import java.util.List;

public class EditorialPlaylistWrapper {
	/**
	 *
	 * @param epDTO {@link EditorialPlaylistDTO}
	 * @return EditorialPlaylist {@link EditorialPlaylist}
     * @throws Exception
     * @throws NullPointerException
     */
	public static EditorialPlaylist wrap(EditorialPlaylistDTO epDTO) throws Exception,
			NullPointerException {

		EditorialPlaylist ep = new EditorialPlaylist();
		// userId, medias, midiaType, nameFone, imageStatus and shortUrl are not copied, so they
		// keep their defaults: null, or 0 for userId.
		ep.setUid(epDTO.getUid());
		ep.setDtCreated(epDTO.getInsertDate());
		ep.setName(epDTO.getName());
		ep.setDtModificated(epDTO.getUpdateDate());
		ep.setLevelShare(epDTO.getVisibility());
		ep.setPlayCount(epDTO.getPlays());
		ep.setDuration(epDTO.getDuration());

		return ep;
	}
	
	/**
	 * Keeps the input order and returns an empty list for an empty input. A null list throws
	 * NullPointerException from the loop.
	 */
	public static List<EditorialPlaylist> wrap(List<EditorialPlaylistDTO> epListDTO)
            throws Exception, NullPointerException {

		List<EditorialPlaylist> epList = new ArrayList<EditorialPlaylist>();
		for (EditorialPlaylistDTO editorialPlaylistDTO : epListDTO) {
			epList.add(EditorialPlaylistWrapper.wrap(editorialPlaylistDTO));
		}

        return epList;
	}
}
