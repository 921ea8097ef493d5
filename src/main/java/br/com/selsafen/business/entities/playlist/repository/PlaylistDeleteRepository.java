/*
 * Deletes a playlist by sending an IncomingParameters<String> request to a remote service and
 * returning its ReturnModel. fromServices creates a delete processor and handler, joins them in a
 * RestProcessorManager and returns the manager's result. The DAO overrides return null or false
 * for every input, so no local store is read or changed here.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistDeleteHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistDeleteProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistDeleteRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

	public PlaylistDeleteRepository(IRepositoryListener<ReturnModel> listener, Context context){
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<String> incoming) {
		
		// The processor's input type matches this repository's, IncomingParameters<String>, so the
		// request object is passed through without conversion.
		IRestProcessor<IncomingParameters<String>,ReturnModel> processor = new PlaylistDeleteProcessor();
				
		IRestHandler<ReturnModel> handler = new PlaylistDeleteHandler();
		
		RestProcessorManager<IncomingParameters<String>, ReturnModel> manager 
			= new RestProcessorManager<IncomingParameters<String>, ReturnModel>(processor, handler);
				
		// Whatever the manager returns, including a null, is passed back unchanged.
		return manager.process(context, incoming);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<String> incoming) {
		return null;
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// False for every result, so the service is the only source of a value.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Null fallback; there is nothing cached to offer when the DAO path is rejected.
		return null;
	}

}
