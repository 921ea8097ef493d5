/*
 * Saves an artist through ArtistDao when a request succeeds, and on failure reports the error
 * inside a ReturnModel instead of throwing.
 */
package br.com.selsafen.business.entities.artist.rest.handler;

import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class ArtistHandler implements IRestHandler<ReturnModel> {

	private ArtistDao artistDao;

	
	public ArtistHandler(ArtistDao dao) {
		super();
		this.artistDao = dao;
	}

	@Override
	public ReturnModel success(ReturnModel r) {

		try {
			// The payload must be an Artist. Any cast or save error is stored on the model;
			// otherwise the saved instance replaces the payload.
			Artist novoPayload = this.artistDao.save((Artist)r.getPayload());
			r.setPayload(novoPayload);
		} catch (Exception e) {
			r.setException(e);
		}

		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {

		// Only the exception is set on this new model. The incoming object is not attached.
		ReturnModel model = new ReturnModel();
		model.setException(e);

		return model;
	}
}
