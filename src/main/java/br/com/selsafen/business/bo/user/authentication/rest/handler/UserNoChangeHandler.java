/*
 * Checks only that a response payload is HTTP OK and stores nothing; on OK the response passes
 * through unchanged.
 */
package br.com.selsafen.business.bo.user.authentication.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import org.springframework.http.HttpStatus;

public class UserNoChangeHandler implements IRestHandler<ReturnModel> {
	private EntityEnums commandType;

	public UserNoChangeHandler(EntityEnums commandType) {
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		HttpStatus status = (HttpStatus)r.getPayload();
		// A null or non-OK status gives a new model with this command type and an exception
		// carrying the status text, for example "null" when the status is missing.
		if( status == null || status != HttpStatus.OK ) {
			return fail(new Exception(String.valueOf(status)), null);
		}
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(commandType);
		model.setException(e);
		return model;
	}	

}
