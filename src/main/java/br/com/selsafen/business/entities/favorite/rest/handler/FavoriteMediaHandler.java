/*
 * Passes a successful favourite-media result through unchanged. On failure it builds a new
 * ReturnModel holding the exception and the command type given to the constructor, so one class
 * can serve several media commands.
 */
package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class FavoriteMediaHandler implements IRestHandler<ReturnModel> {
	private EntityEnums commandType;
	
	public FavoriteMediaHandler(EntityEnums commandType) {
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(commandType);
		model.setException(e);
		return model;
	}

}
