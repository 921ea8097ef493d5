/*
 * Turns the outcome of an add-playlist REST call into a ReturnModel: success passes the model
 * through unchanged, while fail builds a fresh model tagged EDITORIAL_ADD_PLAYLIST that carries
 * the exception.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class EditorialPlaylistAddPlaylistHandler implements IRestHandler<ReturnModel>{

	@Override
	public ReturnModel success(ReturnModel r) {
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.EDITORIAL_ADD_PLAYLIST);
		returnModel.setException(e);
		return returnModel;
	}

}
