/*
 * Creates a playlist by passing a PlaylistCreateDTO to a remote service and returning its
 * ReturnModel. fromServices builds a processor and handler for the create operation, joins them in
 * a RestProcessorManager and returns the result of process. fromDao and getInvalidDao return null
 * and isDaoValid returns false for every input, so there is no local source or fallback.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistCreateDTO;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistCreateHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistCreateProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistCreateRepository  extends AbstractRepository<PlaylistCreateDTO, ReturnModel>{

	public PlaylistCreateRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(PlaylistCreateDTO incoming) {
 
		IRestProcessor<PlaylistCreateDTO, ReturnModel> processor = new PlaylistCreateProcessor();
		IRestHandler<ReturnModel> handler = new PlaylistCreateHandler();
		
		RestProcessorManager<PlaylistCreateDTO, ReturnModel> manager
			= new RestProcessorManager<PlaylistCreateDTO, ReturnModel>(processor, handler);
		
		// The incoming DTO is forwarded unchanged; any validation of its fields happens outside
		// this class.
		return manager.process(context, incoming);
	}

	@Override
	protected ReturnModel fromDao(PlaylistCreateDTO incoming) {
		return null;
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// Rejects all results, so every request depends on fromServices for its answer.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Null is the only fallback this repository offers.
		return null;
	}
}
