package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.album.wrapper.AlbumWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Saves the favourite albums received from the request. A save error is stored on the returned
 * model instead of being thrown.
 */
public class FavoriteAlbumHandler implements IRestHandler<ReturnModel> {
	private AlbumDAO albumDao;
	
	public FavoriteAlbumHandler(AlbumDAO albumDao) {
		this.albumDao = albumDao;
	}

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try{
			// The payload is the artist's favourite albums: they are saved, and the list goes on
			// to the screen as it came.
			albumDao.saveAll(AlbumWrapper.wrap((AlbumListDTO) returnModel.getPayload()));
		}catch(Exception e){
			returnModel.setException(e);
		}
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(EntityEnums.FAVORITE_GET_ALBUM_BY_ARTISTID_USERID);
		model.setException(e);
		return model;
	}
}
