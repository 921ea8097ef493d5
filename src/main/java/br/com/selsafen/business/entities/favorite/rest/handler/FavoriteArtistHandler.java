package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Saves the artist received from the request. Save errors, including a payload that is not an
 * Artist, are stored on the model instead of being thrown.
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
		try{
			Artist novoPayload = artistDao.save((Artist) returnModel.getPayload());
			
			returnModel.setPayload(novoPayload);
		}catch(Exception e){
			returnModel.setException(e);
		}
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
