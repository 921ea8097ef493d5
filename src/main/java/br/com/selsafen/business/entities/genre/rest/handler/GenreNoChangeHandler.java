/*
 * Returns successful REST responses untouched. On failure it builds a new model with the exception
 * and the command type given at construction.
 */
package br.com.selsafen.business.entities.genre.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class GenreNoChangeHandler implements IRestHandler<ReturnModel> {

	private EntityEnums commandType;

	/**
	 * Unlike GenreHighlightHandler, a null command type is accepted and is then set as-is on
	 * failure models.
	 */
	public GenreNoChangeHandler(EntityEnums commandType) {
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel modelo) {
		return modelo;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(commandType);
		returnModel.setException(e);
		return returnModel;
	}

}
