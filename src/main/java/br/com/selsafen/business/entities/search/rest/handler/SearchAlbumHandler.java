/*
 * Post-processes album search results. success rewrites each result entity through SearchDTOMapper
 * into an AlbumDTO in place, then isAlbum confirms every item holds one. Any exception from the
 * casts, the mapper or the check is turned by fail into a new ReturnModel tagged SEARCH_ALBUNS
 * that carries the exception in place of the results.
 */
package br.com.selsafen.business.entities.search.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mapper.SearchDTOMapper;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

/**
 * Processa retorno de busca de album
 *
 */
public class SearchAlbumHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try {
			// A payload that is not a SearchDTO, including null, is returned as received.
			if (returnModel.getPayload() instanceof SearchDTO) {

				SearchDTO oldDTO = (SearchDTO) returnModel.getPayload();
				List<SearchItemDTO> searchItemList = oldDTO.getResults();

				for (int position = 0; position < searchItemList.size(); position++) {

					// Items are replaced in the same list, so oldDTO already holds the converted
					// entities; a mapper result that is not an AlbumDTO fails at this cast.
					AlbumDTO dto = (AlbumDTO) SearchDTOMapper.searchDTOMapper(searchItemList.get(position).getEntity(), AlbumDTO.class);
					searchItemList.get(position).setEntity(dto);
				}

				// Runs after conversion, so it checks the mapped entities; one null entity rejects
				// the whole response.
				isAlbum(searchItemList);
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

		model.setCommandType(EntityEnums.SEARCH_ALBUNS);
		model.setException(e);

		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setMessage(incoming);
		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

	/**
	 * verifica se sao albuns
	 * 
	 * @param itens
	 */
	private void isAlbum(List<SearchItemDTO> itens) {
		if (itens != null) {
			for (SearchItemDTO item : itens) {

				if (item.getEntity() == null || !(item.getEntity() instanceof AlbumDTO)) {
					throw new IllegalArgumentException("Nao eh album");
				}
			}
		}
	}
}
