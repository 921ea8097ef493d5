/*
 * Fetches the genre highlight list from the REST service with no input, pairing
 * GenreHighlightProcessor with a GenreHighlightHandler tagged GENRE_HIGHLIGHTS. fromDao returns
 * null and isDaoValid returns false for any model, so data comes from fromServices alone.
 */
package br.com.selsafen.business.entities.genre.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.genre.rest.handler.GenreHighlightHandler;
import br.com.selsafen.business.entities.genre.rest.processor.GenreHighlightProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GenreHighlightRepository extends AbstractRepository<Void,ReturnModel>{

	private ReturnModel model;

	public GenreHighlightRepository(
			IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(Void arg) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(Void arg) {
		IRestProcessor<Void, ReturnModel> restProcessor = new GenreHighlightProcessor();
		// GENRE_HIGHLIGHTS is used only when the handler builds a failure model; a successful
		// response keeps the model the processor produced.
		IRestHandler<ReturnModel> restHandler = new GenreHighlightHandler(EntityEnums.GENRE_HIGHLIGHTS);
		RestProcessorManager<Void, ReturnModel> restProcessorManager = new RestProcessorManager<Void, ReturnModel>( restProcessor, restHandler );
		return restProcessorManager.process(context, arg);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

}
