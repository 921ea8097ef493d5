/*
 * Sends a list of media, held as a MediaListDTO, through a REST call and nothing else.
 * fromServices wires a FavoritePostMediasProcessor and a FavoritePostMediaHandler into a
 * RestProcessorManager and returns what processing the list with the inherited context produces.
 * The DTO is the request parameter itself, as in the album variant. fromDao returns null,
 * isDaoValid is false no matter the result, and getInvalidDao returns a model field this class
 * never writes.
 */
package br.com.selsafen.business.entities.favorite.repository;

import android.content.Context;

import br.com.selsafen.business.entities.favorite.rest.handler.FavoritePostMediaHandler;
import br.com.selsafen.business.entities.favorite.rest.processor.FavoritePostMediasProcessor;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * The Class FavoritePostMediasRepository.
 */
public class FavoritePostMediasRepository extends
		AbstractRepository<MediaListDTO, ReturnModel> {

	/** The model. */
	private ReturnModel model;

	/**
	 * Instancia um novo favorite post medias repository.
	 *
	 * @param listener the listener
	 * @param context the context
	 */
	public FavoritePostMediasRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		// fromServices uses the inherited context field when it makes the request.
		super(listener,context);
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.repository.AbstractRepository#fromDao(java.lang.Object)
	 */
	@Override
	protected ReturnModel fromDao(MediaListDTO parameter) {
		return null;
	}

	/* (non-Javadoc)
	 * @see br.com.selsafen.infra.patterns.repository.AbstractRepository#fromServices(java.lang.Object)
	 */
	@Override
	protected ReturnModel fromServices(MediaListDTO parameter) {
		// The processor and handler are built anew on each call and then dropped after it, so
		// nothing is shared between requests.
		IRestProcessor<MediaListDTO, ReturnModel> processor = new FavoritePostMediasProcessor();
		IRestHandler<ReturnModel> handler = new FavoritePostMediaHandler();

		RestProcessorManager<MediaListDTO, ReturnModel> manager = new RestProcessorManager<MediaListDTO, ReturnModel>(
				processor, handler);

		try {
			return manager.process(context, parameter);
		} catch (Exception exception) {
			// The exception goes out untouched. The method has no throws clause, so only unchecked
			// exceptions can arrive here.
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
		// model is never written in this class, so null comes back.
		return model;
	}
}
