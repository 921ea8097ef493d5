/*
 * Post-processes playlist search results that may mix user and editorial playlists. success
 * converts each item's entity by its entity type, to PlaylistDTO or EditorialPlaylistDTO,
 * replacing it in place; isPlaylist then confirms every entity is one of those two. Any exception
 * becomes a new ReturnModel tagged SEARCH_PLAYLISTS that carries it.
 */
package br.com.selsafen.business.entities.search.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mapper.SearchDTOMapper;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightReferenceType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

/**
 * Processa retorno de busca de playlist
 *
 */
public class SearchPlaylistHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try {
			if (returnModel.getPayload() instanceof SearchDTO) {

				SearchDTO oldDTO = (SearchDTO) returnModel.getPayload();
				List<SearchItemDTO> searchItemList = oldDTO.getResults();

				for (int position = 0; position < searchItemList.size(); position++) {

					// getEntityType is dereferenced directly, so an item with a null type throws
					// NullPointerException and the whole response goes to fail. Items of any other
					// type keep their original entity, which isPlaylist rejects unless it already
					// is a PlaylistDTO or EditorialPlaylistDTO.
					if (searchItemList.get(position).getEntityType().equals(HighlightReferenceType.PLAYLIST)) {
						PlaylistDTO dto = (PlaylistDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), PlaylistDTO.class);
						searchItemList.get(position).setEntity(dto);
					}

					// Written as a separate if rather than else-if; the two constants are distinct
					// enum values, so at most one branch runs per item.
					if (searchItemList.get(position).getEntityType().equals(HighlightReferenceType.EDITORIAL_PLAYLIST)) {
						EditorialPlaylistDTO dto = (EditorialPlaylistDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), EditorialPlaylistDTO.class);
						searchItemList.get(position).setEntity(dto);
					}
				}

				isPlaylist(searchItemList);
				returnModel.setPayload(oldDTO);
			}
		} catch (Exception e) {
			returnModel = fail(e, null);
		}
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();

		model.setCommandType(EntityEnums.SEARCH_PLAYLISTS);
		model.setException(e);

		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setMessage(incoming);
		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

	/**
	 * Verifica se sao playlists
	 * 
	 * @param itens
	 */
	private void isPlaylist(List<SearchItemDTO> itens) {
		if (itens != null) {
			for (SearchItemDTO item : itens) {

				// Either playlist DTO is accepted; a null entity or any other type rejects the
				// whole response.
				if (item.getEntity() == null || (!(item.getEntity() instanceof PlaylistDTO) && !(item.getEntity() instanceof EditorialPlaylistDTO))) {
					throw new IllegalArgumentException("Nao eh playlist");
				}
			}
		}
	}
}
