/*
 * Sends a playlist list DTO to a remote service and returns the service's ReturnModel, with no
 * local data path. fromServices builds a fresh processor, handler and RestProcessorManager on each
 * call and delegates the whole request to the manager. fromDao returns null and isDaoValid rejects
 * every result, so the DAO hooks contribute no data to the base repository.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistAddOfflineHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistAddOfflineProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistAddOfflineRepository extends AbstractRepository<PlaylistListDTO, ReturnModel>{
	
	private ReturnModel model;

	public PlaylistAddOfflineRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(PlaylistListDTO incoming) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(PlaylistListDTO incoming) {

		IRestProcessor<PlaylistListDTO, ReturnModel> restProcessor = new PlaylistAddOfflineProcessor();
		// Unlike the other playlist repositories here, the handler is constructed with the
		// incoming DTO itself, while the processor takes no arguments.
		IRestHandler<ReturnModel> restHandler = new PlaylistAddOfflineHandler(incoming);
		
		RestProcessorManager<PlaylistListDTO, ReturnModel> playlistRestProcessor = new RestProcessorManager<PlaylistListDTO, ReturnModel>(restProcessor, restHandler);

		// The processor, handler and manager are locals, so no request state is kept on this
		// repository between calls.
		return playlistRestProcessor.process(context, incoming);
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// Rejects every result, including non-null ones, so no DAO result is treated as usable.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
}
