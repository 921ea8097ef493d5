/*
 * Result handler for the albums-by-artist request. success returns the model unchanged. fail
 * builds a new model that carries the exception and the command type passed to the constructor, so
 * the caller chooses how failures are tagged.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class AlbumFindByArtistUidHandler implements IRestHandler<ReturnModel> {

	private EntityEnums commandType;

	public AlbumFindByArtistUidHandler(EntityEnums commandType) {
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
