/*
 * Saves a list of artists through ArtistDao on success, and on failure builds a ReturnModel that
 * carries the exception. It works like ArtistHandler, but for lists.
 */
package br.com.selsafen.business.entities.artist.rest.handler;

import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class ArtistListHandler implements IRestHandler<ReturnModel> {

	private ArtistDao dao;
	
	public ArtistListHandler(ArtistDao dao) {
		super();
		this.dao = dao;
	}

	@Override
	public ReturnModel success(ReturnModel r) {
		
		try {
			// Because of type erasure, the cast only checks for a List, so a wrong element type
			// shows up later, not here. Any exception is stored on the model.
			List<Artist> novoPayload = dao.saveAll((List<Artist>)r.getPayload());
			r.setPayload(novoPayload);
			
		} catch (Exception e) {
			r.setException(e);
		}
		
		return r;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		
		// Only the exception is set on the new model.
		ReturnModel model = new ReturnModel();
		model.setException(e);

		return model;
	}
}
