/*
 * Post-processes audio or video search results for the command type fixed at construction. success
 * maps each result entity through SearchMediaDTOMapper into a MediaDTO in place, then isVideo or
 * isMusic checks every item's media type, depending on that command type. Any exception is printed
 * and turned by fail into a new ReturnModel tagged with the same command type. For command types
 * other than SEARCH_MEDIAS_VIDEO or SEARCH_MEDIAS_AUDIO, items are converted but their media type
 * is not checked.
 */
package br.com.selsafen.business.entities.search.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mapper.SearchMediaDTOMapper;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.enums.MediaType;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.dto.SearchItemDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * Processa retorno de busca de media (audio ou video)
 *
 */
public class SearchMediaHandler implements IRestHandler<ReturnModel> {

	/** Tipo de busca */
	private EntityEnums commandType;

	/**
	 * Inicializa um novo handler para o tipo de busca informado
	 * 
	 * @param commandType
	 */
	public SearchMediaHandler(final EntityEnums commandType) {
		// Checked here because success calls commandType.equals and fail copies commandType into
		// every failure model.
		Validator.notNull(commandType, "commandType");
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try {
			if (returnModel.getPayload() instanceof SearchDTO) {

				SearchDTO oldDTO = (SearchDTO) returnModel.getPayload();
				List<SearchItemDTO> searchItemList = oldDTO.getResults();

				for (int position = 0; position < searchItemList.size(); position++) {

					// No target class is passed to this mapper; a result that is not a MediaDTO
					// fails at this cast.
					MediaDTO dto = (MediaDTO) SearchMediaDTOMapper.searchDTOMapper(
							searchItemList.get(position).getEntity());

					searchItemList.get(position).setEntity(dto);
				}

				// Example: SEARCH_MEDIAS_VIDEO with one AUDIO item makes isVideo throw, so the
				// caller gets a failure model instead of any of the results.
				if (commandType.equals(EntityEnums.SEARCH_MEDIAS_VIDEO)) {
					isVideo(searchItemList);
				} else if (commandType.equals(EntityEnums.SEARCH_MEDIAS_AUDIO)) {
					isMusic(searchItemList);
				}
				
				returnModel.setPayload(oldDTO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			returnModel = fail(e, null);
		}
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();

		model.setCommandType(commandType);
		model.setException(e);

		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setMessage(incoming);
		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

	/**
	 * Verifica se eh video
	 * 
	 * @param itens
	 */
	private void isVideo(List<SearchItemDTO> itens) {
		// For each item, in order: the entity must be a non-null MediaDTO, its media type must be
		// set, and that type must be VIDEO. The first failing item ends the loop with its own
		// message, and a null or empty list passes.
		if (itens != null) {
			for (SearchItemDTO item : itens) {
				if (item.getEntity() == null || !(item.getEntity() instanceof MediaDTO)) {
					throw new IllegalArgumentException("Nao eh video, nao eh instancia de MediaDTO");
				}

				if (((MediaDTO) item.getEntity()).getMediaType() == null) {
					throw new IllegalArgumentException("Media type null");
				}

				if (!((MediaDTO) item.getEntity()).getMediaType().equals(MediaType.VIDEO)) {
					throw new IllegalArgumentException("Nao eh video: " + (MediaDTO) item.getEntity());
				}
			}
		}
	}

	/**
	 * Verifica se eh audio
	 * 
	 * @param itens
	 */
	private void isMusic(List<SearchItemDTO> itens) {
		// Applies the same three checks in the same order as isVideo, but requires AUDIO.
		if (itens != null) {
			for (SearchItemDTO item : itens) {
				if (item.getEntity() == null || !(item.getEntity() instanceof MediaDTO)) {
					throw new IllegalArgumentException("Nao eh audio, nao eh instancia de MediaDTO");
				}

				if (((MediaDTO) item.getEntity()).getMediaType() == null) {
					throw new IllegalArgumentException("Media type null");
				}

				if (((MediaDTO) item.getEntity()).getMediaType() == null || !((MediaDTO) item.getEntity()).getMediaType().equals(MediaType.AUDIO)) {
					throw new IllegalArgumentException("Nao eh audio: " + (MediaDTO) item.getEntity());
				}
			}
		}
	}
}
