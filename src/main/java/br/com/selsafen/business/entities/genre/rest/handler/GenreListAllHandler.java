/*
 * Saves a list of genres from a REST response through the DAO and puts the list returned by
 * saveAll back as the payload.
 */
package br.com.selsafen.business.entities.genre.rest.handler;

import br.com.selsafen.business.entities.genre.dao.GenreRelatedDAO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class GenreListAllHandler implements IRestHandler<ReturnModel> {

	private GenreRelatedDAO dao;

	public GenreListAllHandler( GenreRelatedDAO dao ){
		this.dao = dao;
	}

	@Override
	public ReturnModel success(ReturnModel modelo) {
		try{
			// Only the List part of this cast is checked at runtime, so a non-list payload throws
			// ClassCastException inside the try and becomes the model's exception; element types
			// are not checked.
			final List<GenreRelated> novoPayload = dao.saveAll( (List<GenreRelated>) modelo.getPayload() );
			modelo.setPayload(novoPayload);
		} catch (Exception e) {
			modelo.setException(e);
		}

		return modelo;
	}

	@Override
	public ReturnModel fail(Exception e, Object incoming) {

		final ReturnModel modelo = new ReturnModel();
		modelo.setException(e);
		return modelo;
	}



}
