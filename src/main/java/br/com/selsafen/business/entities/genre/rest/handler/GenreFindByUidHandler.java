/*
 * Handles the REST response of a single-genre lookup. It saves the returned GenreRelated through
 * the given DAO and puts the saved object back as the payload.
 */
package br.com.selsafen.business.entities.genre.rest.handler;

import br.com.selsafen.business.entities.genre.dao.GenreRelatedDAO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class GenreFindByUidHandler implements IRestHandler<ReturnModel> {

	private GenreRelatedDAO dao;

	public GenreFindByUidHandler( GenreRelatedDAO dao ){
		this.dao = dao;
	}

	@Override
	public ReturnModel success(ReturnModel modelo) {
		try{
			// A payload that is not a GenreRelated throws ClassCastException here and is recorded
			// on the model like a save error, so the same model still comes back.
			final GenreRelated novoPayload = persist( (GenreRelated) modelo.getPayload() );
			modelo.setPayload(novoPayload);
		} catch (Exception e) {
			handleError();
			modelo.setException(e);
		}

		return modelo;
	}

	private void handleError() {
	}

	private GenreRelated persist(GenreRelated modelo) throws Exception {
		GenreRelated novoPayload = modelo;
		// A null payload skips the save and stays null.
		if (modelo != null) {
			novoPayload = dao.save( modelo );
		}

		return novoPayload;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {
		handleError();

		// This failure model holds only the exception; no command type is set, unlike the
		// highlight handlers.
		final ReturnModel modelo = new ReturnModel();
		modelo.setException(e);
		return modelo;
	}



}
