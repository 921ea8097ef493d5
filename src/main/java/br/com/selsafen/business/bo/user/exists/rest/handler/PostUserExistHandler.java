/*
 * Result handler for the user-exists check: success returns the model unchanged, and fail wraps
 * the exception in a new model tagged USER_EXIST, ignoring the incoming object.
 */
package br.com.selsafen.business.bo.user.exists.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class PostUserExistHandler implements IRestHandler<ReturnModel>{

	@Override
	public ReturnModel success(ReturnModel r) {
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.USER_EXIST);
		returnModel.setException(e);
		return returnModel;
	}
}
