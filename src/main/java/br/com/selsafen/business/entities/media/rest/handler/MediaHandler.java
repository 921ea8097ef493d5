/*
 * success saves the model's Media payload through the DAO and replaces the payload with the object
 * save returns. A failed cast or save is recorded on the same model, leaving the old payload. fail
 * builds a fresh model.
 */
package br.com.selsafen.business.entities.media.rest.handler;

import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class MediaHandler implements IRestHandler<ReturnModel> {

	private MediaDao mediaDao;

	public MediaHandler(MediaDao mediaDao) {
		this.mediaDao = mediaDao;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		try {
			Media novoPayload = mediaDao.save((Media)r.getPayload());
			r.setPayload(novoPayload);
		} catch (Exception e) {
			r.setException(e);
		}

		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		ReturnModel model = new ReturnModel();
		model.setException(e);
		return model;
	}
}
