/*
 * Loads a playlist page from the remote service, or builds an offline answer when the user is
 * offline or not connected. fromDao returns null while online and connected. Otherwise it returns
 * a PLAYLIST_PAGE model: for offset 0 it carries the page that PlaylistFileParserHelper returns
 * for the incoming string, and for a later offset it carries an empty media list. isDaoValid
 * accepts a non-null result only if the state is still offline, and getInvalidDao returns null.
 * The page handler receives the context.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.business.entities.playlist.helper.PlaylistFileParserHelper;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistPageHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistPageProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.ArrayList;

public class PlaylistPageRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

	public PlaylistPageRepository(IRepositoryListener<ReturnModel> listener, Context context) {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<String> incoming) {
		
		IRestProcessor<IncomingParameters<String>,ReturnModel> processor = new PlaylistPageProcessor();
		// Unlike the processor, the handler is given the context at construction.
		IRestHandler<ReturnModel> handler =  new PlaylistPageHandler(context);

		RestProcessorManager<IncomingParameters<String>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<String>, ReturnModel>(processor, handler);
		
		return manager.process(context, incoming);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<String> incoming) {

		// Null is returned while online and connected, so isDaoValid rejects it.
		ReturnModel returnModelOffline = null;
		// Being offline or not connected, either one alone, selects the offline path.
		if (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context)) {

			returnModelOffline = new ReturnModel();
			returnModelOffline.setCommandType(EntityEnums.PLAYLIST_PAGE);

			// Later pages have no stored data offline, so they are answered with an empty list
			// instead of a lookup.
			if (incoming.getOffset() > 0) {
				
				PlaylistPageDTO playlistPageDTO = new PlaylistPageDTO();
				// An empty media list, rather than a null one, is set for later pages.
				playlistPageDTO.setMedias(new ArrayList<>());
				returnModelOffline.setPayload(playlistPageDTO);
				
				ReturnModelHeader rrHeader = new ReturnModelHeader();
				// The header records the requested offset, for example 40, next to the empty page.
				rrHeader.setMessage(incoming.getOffset());
				
				returnModelOffline.setReturnModelHeader(rrHeader);
			} else {
				// The string inside IncomingParameters selects which stored page
				// PlaylistFileParserHelper returns.
				PlaylistPageDTO playlistPageDTO = PlaylistFileParserHelper.getPlaylistPageDTO(incoming.getIncoming());

				if (playlistPageDTO == null) {
					// A missing stored page becomes an empty PlaylistPageDTO whose media list is
					// not set here.
					returnModelOffline.setPayload(new PlaylistPageDTO());

				} else {
					returnModelOffline.setPayload(playlistPageDTO);
				}

			}
		}
		return returnModelOffline;
	}

	/**
	 * A result built while offline fails this check if the user is online and connected again when
	 * it runs.
	 */
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// True whenever result is present and the user is offline or disconnected.
		return result != null && (!UserTools.isUserOnline(context) || !ConnectivityUtil.isConnected(context));
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Null fallback when the offline result is rejected.
		return null;
	}

}
