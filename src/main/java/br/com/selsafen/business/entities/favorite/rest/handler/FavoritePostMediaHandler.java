/*
 * Passes a successful media-favourite post result through unchanged. On failure it builds a new
 * ReturnModel holding the exception and the FAVORITE_POST_MEDIAS command type, which is the type
 * the post-medias processor sets.
 */
package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class FavoritePostMediaHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.FAVORITE_POST_MEDIAS);
		returnModel.setException(e);
		return returnModel;
	}

}
