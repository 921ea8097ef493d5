/*
 * success only casts the payload to MediaListDTO and stores it back. A payload of another type
 * throws ClassCastException out of success, since nothing here catches it. fail tags its new model
 * with DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS.
 */
package br.com.selsafen.business.entities.media.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class MediaListHandler implements IRestHandler<ReturnModel> {

	@Override
	public ReturnModel success(ReturnModel r) {
		r.setPayload((MediaListDTO)r.getPayload());

		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setCommandType(EntityEnums.DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS);
		model.setException(e);
		return model;
	}

}
