/*
 * Persists one album after a request succeeds. success casts the payload to Album, saves it
 * through the DAO given at construction, and puts the value returned by save into the payload. A
 * wrong payload type or a DAO error becomes the model's exception. fail returns a new model that
 * holds only the exception.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class AlbumHandler implements IRestHandler<ReturnModel> {
	
	private AlbumDAO albumDAO;

	public AlbumHandler(AlbumDAO dao) {
		albumDAO = dao;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		try {

			Album novoPayload = albumDAO.save((Album) r.getPayload());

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
