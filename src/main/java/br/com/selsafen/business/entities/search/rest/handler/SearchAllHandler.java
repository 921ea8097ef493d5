/*
 * Passes autocomplete search results through SearchWrapper.castReferenceObjectDTO and stores the
 * SearchDTO it returns as the payload. Any exception becomes a new ReturnModel tagged
 * SEARCH_AUTOCOMPLETE that carries it.
 */
package br.com.selsafen.business.entities.search.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.search.dto.SearchDTO;
import br.com.selsafen.business.entities.search.wrapper.SearchWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class SearchAllHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try {
			// A null or non-SearchDTO payload is returned as received, with no conversion.
			if(returnModel.getPayload() instanceof SearchDTO) {
				SearchDTO newDTO = SearchWrapper.castReferenceObjectDTO((SearchDTO) returnModel.getPayload());
				returnModel.setPayload(newDTO);
			}
		} catch (Exception e) {
			returnModel = fail(e, null);
		}
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();

		model.setCommandType(EntityEnums.SEARCH_AUTOCOMPLETE);
		model.setException(e);

		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setMessage(incoming);
		model.setReturnModelHeader(returnModelHeader);
		
		return model;
	}

}
