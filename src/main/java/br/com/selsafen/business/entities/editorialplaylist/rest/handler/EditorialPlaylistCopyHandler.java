/*
 * Turns the outcome of a playlist copy REST call into a ReturnModel: success passes the model
 * through unchanged, while fail builds a fresh model tagged PLAYLIST_RECOMENDADA_COPY that carries
 * the exception.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class EditorialPlaylistCopyHandler implements IRestHandler<ReturnModel>{

	@Override
	public ReturnModel success(ReturnModel r) {
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.PLAYLIST_RECOMENDADA_COPY);
		returnModel.setException(e);
		return returnModel;
	}

}
