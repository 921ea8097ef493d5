/*
 * Post-processes artist search results. success rewrites each result entity through
 * SearchDTOMapper into an ArtistDTO in place, then isArtist confirms every item holds one. Any
 * exception from the casts, the mapper or the check is turned by fail into a new ReturnModel
 * tagged SEARCH_ARTISTS that carries the exception in place of the results.
 */
package br.com.selsafen.business.entities.search.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mapper.SearchDTOMapper;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

/**
 * Processa retorno de busca de artista
 *
 */
public class SearchArtistHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try {
			// A payload that is not a SearchDTO, including null, is returned as received.
			if (returnModel.getPayload() instanceof SearchDTO) {

				SearchDTO oldDTO = (SearchDTO) returnModel.getPayload();
				List<SearchItemDTO> searchItemList = oldDTO.getResults();
				ArtistDTO dto;

				for (int position = 0; position < searchItemList.size(); position++) {

					// The mapped value replaces the entity in the same list that oldDTO holds; a
					// mapper result that is not an ArtistDTO fails at this cast.
					dto = (ArtistDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), ArtistDTO.class);
					searchItemList.get(position).setEntity(dto);
				}

				// Runs after conversion, so the mapped entities are checked; an empty list passes.
				isArtist(searchItemList);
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

		model.setCommandType(EntityEnums.SEARCH_ARTISTS);
		model.setException(e);

		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setMessage(incoming);
		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

	/**
	 * verifica se sao artistas
	 * 
	 * @param itens
	 */
	private void isArtist(List<SearchItemDTO> itens) {
		if (itens != null) {
			for (SearchItemDTO item : itens) {

				// A null entity or any non-ArtistDTO rejects the whole response, not just that
				// item.
				if (item.getEntity() == null || !(item.getEntity() instanceof ArtistDTO)) {
					throw new IllegalArgumentException("Nao eh artista");
				}
			}
		}
	}
}
