/*
 * Fetches the recommended editorial playlists from the REST services using
 * IncomingParameters<Void>, and returns the ReturnModel built by
 * EditorialPlaylistsRecomendadasHandler. The database hooks do nothing: fromDao and getInvalidDao
 * give null, and isDaoValid gives false whatever it receives.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistsRecomendadasHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistsRecomendadasProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditorialPlaylistsRecomendadasRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

	public EditorialPlaylistsRecomendadasRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<Void> i) {
		// Each request gets its own processor and handler, and the handler takes no DAO.
		IRestProcessor<IncomingParameters<Void>, ReturnModel> processor = new EditorialPlaylistsRecomendadasProcessor();
		IRestHandler<ReturnModel> handler = new EditorialPlaylistsRecomendadasHandler();
		
		RestProcessorManager<IncomingParameters<Void>, ReturnModel> manager =
				new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(processor, handler);
		
		// Runs with the context passed to the constructor, and the ReturnModel comes back
		// unchanged.
		return manager.process(context, i);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> i) {
		
		return null;
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Returns null outright instead of a stored model, unlike the DAO-backed repositories in
		// this package.
		return null;
	}

}
