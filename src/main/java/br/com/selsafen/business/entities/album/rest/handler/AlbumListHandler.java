/*
 * Persists a list of albums after a request succeeds. success hands the payload to the DAO's
 * saveAll and puts the returned list into the payload. Any exception, including a wrong payload
 * type, is stored on the model. fail builds a new model that holds only the exception.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class AlbumListHandler implements IRestHandler<ReturnModel> {
	
	private AlbumDAO dao;

	public AlbumListHandler(AlbumDAO dao) {
		this.dao = dao;
	}

	@SuppressWarnings("unchecked")
	@Override
	public ReturnModel success(ReturnModel r) {

		try {

			// The cast is unchecked. A List of another type only fails later, when saveAll uses
			// its elements as Album, and that exception is caught below.
			List<Album> novoPayload = dao.saveAll((List<Album>) r.getPayload());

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
