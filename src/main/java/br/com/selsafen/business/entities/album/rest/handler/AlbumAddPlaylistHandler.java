/*
 * Result handler for adding albums to a playlist. success passes the model through without
 * checking the status inside it. fail wraps the exception in a new model tagged
 * ALBUM_ADD_PLAYLIST.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Handler para a adicionao de uma lista de albums aa lista playback.
 * 
 * 
 */
public class AlbumAddPlaylistHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel r) {
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.ALBUM_ADD_PLAYLIST);
		returnModel.setException(e);
		return returnModel;
	}

}
