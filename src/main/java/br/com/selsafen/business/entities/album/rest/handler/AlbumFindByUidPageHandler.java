package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Result handler for the album page request. success returns the model unchanged. fail builds a
 * new model that carries the exception and the command type given at construction, since the
 * handler has no fixed tag of its own.
 */
public class AlbumFindByUidPageHandler implements IRestHandler<ReturnModel> {
	
	
	private EntityEnums commandType;

	public AlbumFindByUidPageHandler(EntityEnums commandType) {
		super();
		this.commandType = commandType;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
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
