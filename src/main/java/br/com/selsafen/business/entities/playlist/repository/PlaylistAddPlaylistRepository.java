/*
 * Sends a ContainerPlaylistListVO to a remote service and returns the resulting ReturnModel; there
 * is no local lookup. fromServices pairs a processor and an argument-free handler in a
 * RestProcessorManager and returns whatever its process call yields. fromDao returns null and
 * isDaoValid returns false for every input, so only the service path produces data.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistListVO;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistAddPlaylistHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistAddPlaylistProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistAddPlaylistRepository extends AbstractRepository<ContainerPlaylistListVO, ReturnModel> {

	private ReturnModel returnModel;

	public PlaylistAddPlaylistRepository(IRepositoryListener<ReturnModel> listener, Context context){
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(ContainerPlaylistListVO incoming) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(ContainerPlaylistListVO incoming) {

		IRestProcessor<ContainerPlaylistListVO,ReturnModel> processor = new PlaylistAddPlaylistProcessor();
		// The handler is built without arguments, so it gets nothing from the request except what
		// the manager passes it.
		IRestHandler<ReturnModel> handler = new PlaylistAddPlaylistHandler();

		RestProcessorManager<ContainerPlaylistListVO, ReturnModel> manager = new RestProcessorManager<ContainerPlaylistListVO, ReturnModel>(processor, handler);

		// A new manager is created on each call, so repeated calls share no processor or handler
		// state.
		return manager.process(context, incoming);
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// Returns false for every result, so the DAO hooks here never supply a usable value.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return returnModel;
	}
}
