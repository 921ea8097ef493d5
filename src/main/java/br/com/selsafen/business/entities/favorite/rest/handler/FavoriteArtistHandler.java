package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Hands on the user's favourite artists received from the request; a failure gets a new model
 * tagged with the command type.
 */
public class FavoriteArtistHandler implements IRestHandler<ReturnModel>{
	private ArtistDao artistDao;
	private EntityEnums commandType;
	
	public FavoriteArtistHandler(ArtistDao artistDao,EntityEnums entityEnum) {		
		this.artistDao = artistDao;	
		commandType = entityEnum;
	}

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		// The payload is an ArtistListDTO (a list of DTOs, not an Artist entity), kept as it came.
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		// Tags the failure model with the command type passed to the constructor.
		model.setCommandType(commandType);
		model.setException(e);
		return model;
	}
}
