/*
 * Lists genres from the REST service. The IncomingParameters go through GenreListAllProcessor, and
 * the response is returned by GenreNoChangeHandler, which leaves a successful model untouched. No
 * DAO is used here, so unlike GenreListAllHandler nothing is saved locally. fromDao returns null
 * and isDaoValid returns false for every model.
 */
package br.com.selsafen.business.entities.genre.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.genre.rest.handler.GenreNoChangeHandler;
import br.com.selsafen.business.entities.genre.rest.processor.GenreListAllProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GenreListAllRepository extends AbstractRepository<IncomingParameters<Void>,ReturnModel>{

	private ReturnModel model;

	public GenreListAllRepository(
			IRepositoryListener<ReturnModel> listener, Context context)
			throws Exception {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> incoming) {
		return null;
	}
	
	@Override
	protected ReturnModel fromServices(IncomingParameters<Void> incoming) {
		IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new GenreListAllProcessor();
		// GENRE_LIST_ALL tags only failure models built by the handler; a successful model is
		// returned exactly as the processor manager passes it in.
		IRestHandler<ReturnModel> restHandler = new GenreNoChangeHandler(EntityEnums.GENRE_LIST_ALL);
		RestProcessorManager<IncomingParameters<Void>, ReturnModel> restProcessorManager = new RestProcessorManager<IncomingParameters<Void>, ReturnModel>( restProcessor, restHandler );
		return restProcessorManager.process(context, incoming);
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
