/*
 * Copies a playlist by sending a PlaylistListDTO through a RestProcessorManager and returning the
 * service's ReturnModel. All data comes from fromServices; fromDao and getInvalidDao both return
 * null and isDaoValid returns false for every input. The processor and handler are created per
 * call and joined only through the manager.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistCopyHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistCopyProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistCopyRepository extends AbstractRepository<PlaylistListDTO, ReturnModel>{
	
	public PlaylistCopyRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(PlaylistListDTO incoming) {
		IRestProcessor<PlaylistListDTO, ReturnModel> processor = new PlaylistCopyProcessor();
		IRestHandler<ReturnModel> handler = new PlaylistCopyHandler();
		RestProcessorManager<PlaylistListDTO, ReturnModel> manager = new RestProcessorManager<PlaylistListDTO, ReturnModel>(processor, handler);
		// The context inherited from AbstractRepository is handed to the manager along with the
		// unchanged DTO.
		return manager.process(context, incoming);
	}

	@Override
	protected ReturnModel fromDao(PlaylistListDTO incoming) {
		// No local copy exists, so the DAO path yields null.
		return null;
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Returns null, so there is no fallback value when the DAO path is rejected.
		return null;
	}
}
