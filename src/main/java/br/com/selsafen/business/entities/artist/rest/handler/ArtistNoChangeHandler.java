/*
 * Passes successful results through unchanged. On failure it builds a model tagged with the
 * command type given at construction.
 */
package br.com.selsafen.business.entities.artist.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class ArtistNoChangeHandler implements IRestHandler<ReturnModel> {

	/**
	 * Set on every failure model, so that model still names its request.
	 */
	private EntityEnums commandType;
	
	public ArtistNoChangeHandler(EntityEnums commandType) {
		super();
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		// Nothing is saved; the model is returned as received.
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
