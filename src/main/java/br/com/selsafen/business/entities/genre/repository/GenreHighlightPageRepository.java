/*
 * Fetches a genre highlight page only from the REST service. The request goes through
 * GenreHighlightPageProcessor and the response through a GenreHighlightHandler tagged
 * GENRE_HIGHLIGHT_PAGE. The local path does nothing: fromDao returns null and isDaoValid returns
 * false.
 */
package br.com.selsafen.business.entities.genre.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.genre.rest.handler.GenreHighlightHandler;
import br.com.selsafen.business.entities.genre.rest.processor.GenreHighlightPageProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GenreHighlightPageRepository extends AbstractRepository<String,ReturnModel>{

	private ReturnModel model;

	public GenreHighlightPageRepository(
			IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(String genreUid) {
		return null;
	}

	@Override
	protected ReturnModel fromServices( String genreUid ){
		IRestProcessor<String, ReturnModel> restProcessor = new GenreHighlightPageProcessor();
		// The handler stamps this command type on any failure model it builds, so errors from here
		// carry GENRE_HIGHLIGHT_PAGE rather than GENRE_HIGHLIGHTS.
		IRestHandler<ReturnModel> restHandler = new GenreHighlightHandler(EntityEnums.GENRE_HIGHLIGHT_PAGE);
		RestProcessorManager<String, ReturnModel> restProcessorManager = new RestProcessorManager<String, ReturnModel>( restProcessor, restHandler );
		return restProcessorManager.process(context, genreUid);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		// Returns false for every input, even a non-null model with a payload.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

}
