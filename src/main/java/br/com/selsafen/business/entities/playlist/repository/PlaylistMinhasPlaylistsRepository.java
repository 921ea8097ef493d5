/*
 * Loads the user's playlists from the remote service, or builds an offline answer when the user is
 * offline or not connected. fromDao returns null while online and connected, and otherwise a
 * MINHAS_PLAYLISTS model. For offset 0, that offline model carries data read by
 * PlaylistFileParserHelper; for a later page, it carries an empty DTO. isDaoValid reads the online
 * and connectivity state again and accepts a non-null result only when still offline.
 * getInvalidDao returns null.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.business.entities.playlist.helper.PlaylistFileParserHelper;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistsMinhasPlaylistsHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistsMinhasPlaylistsProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistMinhasPlaylistsRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

	public PlaylistMinhasPlaylistsRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<Void> incoming) {

		IRestProcessor<IncomingParameters<Void>,ReturnModel> processor = new PlaylistsMinhasPlaylistsProcessor();
		IRestHandler<ReturnModel> handler = new PlaylistsMinhasPlaylistsHandler();

		RestProcessorManager<IncomingParameters<Void>, ReturnModel> manager
			= new RestProcessorManager<>(processor, handler);

		return manager.process(context, incoming);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> incoming) {

		// Stays null when the user is online and connected, which isDaoValid then rejects.
		ReturnModel returnModelOffline = null;
		// Either condition alone is enough to take the offline path.
		if (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context)) {
			
			returnModelOffline = new ReturnModel();
			returnModelOffline.setCommandType(EntityEnums.MINHAS_PLAYLISTS);
			
			// Only the first page is available offline; any later offset gets an empty result.
			if (incoming.getOffset() > 0) {
				
				ReturnModelHeader returnModelHeader = new ReturnModelHeader();
				// The header message carries the requested offset, for example 20, alongside the
				// empty payload.
				returnModelHeader.setMessage(incoming.getOffset());

				PlaylistMinhasPlaylistsDTO playlistMinhasPlaylistsDTO = new PlaylistMinhasPlaylistsDTO();
				returnModelOffline.setPayload(playlistMinhasPlaylistsDTO);
				returnModelOffline.setReturnModelHeader(returnModelHeader);
				
			} else {
				// The first page comes from PlaylistFileParserHelper, with no connection needed.
				PlaylistMinhasPlaylistsDTO playlistMinhasPlaylistsDTO =  PlaylistFileParserHelper.getPlaylistMinhasPlaylistsDTO();

				if (playlistMinhasPlaylistsDTO == null) {
					// A missing stored result becomes an empty DTO, so the offline model's payload
					// is never null.
					returnModelOffline.setPayload(new PlaylistMinhasPlaylistsDTO());

				} else {
					returnModelOffline.setPayload(playlistMinhasPlaylistsDTO);
				}

			}
		}

		return returnModelOffline;
	}

	/**
	 * Because the state is read again here, a result built while offline is rejected if the user
	 * is online and connected by the time this runs.
	 */
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// A null result is never valid. Otherwise the current state is rechecked.
		return result != null && (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context));
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// No fallback exists when the offline result is rejected.
		return null;
	}

}
