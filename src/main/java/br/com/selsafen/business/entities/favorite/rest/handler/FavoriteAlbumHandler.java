package br.com.selsafen.business.entities.favorite.rest.handler;

import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Saves the album received from the request. A save error is stored on the returned model instead
 * of being thrown.
 */
public class FavoriteAlbumHandler implements IRestHandler<ReturnModel> {
	private AlbumDAO albumDao;
	
	public FavoriteAlbumHandler(AlbumDAO albumDao) {
		this.albumDao = albumDao;
	}

	@Override
	public ReturnModel success(ReturnModel returnModel) {
		try{
			// A payload that is not an Album fails this cast and is caught the same way.
			Album novoPayload = albumDao.save((Album) returnModel.getPayload());
			
			returnModel.setPayload(novoPayload);
		}catch(Exception e){
			returnModel.setException(e);
		}
		return returnModel;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}
}
