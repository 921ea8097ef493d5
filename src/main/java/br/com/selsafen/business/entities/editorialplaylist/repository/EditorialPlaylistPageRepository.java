/*
 * Loads an editorial playlist page through the REST services, taking an IncomingParameters<String>
 * and returning the ReturnModel that EditorialPlaylistPageHandler produces. Nothing is read from
 * or kept in a local store here: fromDao and getInvalidDao return null, and isDaoValid returns
 * false.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistPageHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistPageProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditorialPlaylistPageRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel>{

	public EditorialPlaylistPageRepository(
			IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<String> i) {
		// Each call gets a new processor and handler, and the handler is created without a DAO.
		IRestProcessor<IncomingParameters<String>, ReturnModel> processor = new EditorialPlaylistPageProcessor();
		IRestHandler<ReturnModel> handler = new EditorialPlaylistPageHandler();
		
		RestProcessorManager<IncomingParameters<String>, ReturnModel> manager =
				new RestProcessorManager<IncomingParameters<String>, ReturnModel>(processor, handler);
		
		// The manager runs with the context given to the constructor, and its result is returned
		// as is.
		return manager.process(context, i);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<String> i) {
		
		return null;
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return null;
	}
}
