/*
 * Passes a successful album-favourite deletion result through unchanged. On failure it builds a
 * new ReturnModel holding the exception and the FAVORITE_DELETE_ALBUMS command type, which is the
 * type the delete-albums processor sets.
 */
package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class FavoriteDeleteAlbumsHandler implements IRestHandler<ReturnModel> {
	
	@Override
	public ReturnModel success(ReturnModel returnModel) {
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.FAVORITE_DELETE_ALBUMS);
		returnModel.setException(e);
		return returnModel;
	}

}
