/*
 * Sends the String parameter through a REST call and nothing else. fromServices pairs a
 * FavoriteDeleteMediasProcessor with a FavoriteDeleteMediasHandler inside a RestProcessorManager
 * and returns the manager's result for the inherited context. fromDao always gives null,
 * isDaoValid gives false whatever result it is handed, and getInvalidDao returns a model field
 * that is never set here.
 */
package br.com.selsafen.business.entities.favorite.repository;

import android.content.Context;

import br.com.selsafen.business.entities.favorite.rest.handler.FavoriteDeleteMediasHandler;
import br.com.selsafen.business.entities.favorite.rest.processor.FavoriteDeleteMediasProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * The Class FavoriteDeleteMediasRepository.
 */
public class FavoriteDeleteMediasRepository extends
		AbstractRepository<String, ReturnModel> {

	/** The model. */
	private ReturnModel model;

	/**
	 * Instancia um novo favorite delete medias repository.
	 *
	 * @param listener the listener
	 * @param context the context
	 */
	public FavoriteDeleteMediasRepository(
			IRepositoryListener<ReturnModel> listener, Context context) {
		// The context passed here is not used directly; fromServices uses the inherited context
		// field.
		super(listener, context);
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.repository.AbstractRepository#fromDao(java.lang.Object)
	 */
	@Override
	protected ReturnModel fromDao(String parameter) {
		return null;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.repository.AbstractRepository#fromServices(java.lang.Object)
	 */
	@Override
	protected ReturnModel fromServices(String parameter) {
		// Processor and handler are created per call, so repeated calls share no request objects.
		IRestProcessor<String, ReturnModel> processor = new FavoriteDeleteMediasProcessor();
		IRestHandler<ReturnModel> handler = new FavoriteDeleteMediasHandler();

		RestProcessorManager<String, ReturnModel> manager = new RestProcessorManager<String, ReturnModel>(
				processor, handler);

		try {
			return manager.process(context, parameter);
		} catch (Exception exception) {
			// The rethrow leaves the exception as it was. With no throws clause on this method,
			// only unchecked exceptions can reach this point.
			throw exception;
		}
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.repository.AbstractRepository#isDaoValid(java.lang.Object)
	 */
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		return false;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.repository.AbstractRepository#getInvalidDao()
	 */
	@Override
	protected ReturnModel getInvalidDao() {
		// This returns null, since no code in this class assigns model.
		return model;
	}

}
