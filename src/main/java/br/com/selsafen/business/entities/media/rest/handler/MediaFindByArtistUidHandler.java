/*
 * success passes the model through unchanged. fail builds a new model tagged with the
 * MEDIA_FIND_BY_ARTIST_UID command type plus the exception, so receivers can tell which command
 * failed.
 */
package br.com.selsafen.business.entities.media.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class MediaFindByArtistUidHandler implements IRestHandler<ReturnModel>{

	@Override
	public ReturnModel success(ReturnModel r) {
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel returnModel = new ReturnModel();
		returnModel.setCommandType(EntityEnums.MEDIA_FIND_BY_ARTIST_UID);
		returnModel.setException(e);
		return returnModel;
	}
}
