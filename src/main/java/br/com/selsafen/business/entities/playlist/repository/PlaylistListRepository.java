/*
 * Lists playlists for a page range, checking the local PlaylistDao before the remote service.
 * fromDao saves the request parameters and its result model in fields, and isDaoValid reads both,
 * so fromDao must run first on the same instance. The cached list counts as valid only when it
 * holds at least limit minus offset entries; otherwise the service is used. getInvalidDao returns
 * the stored model, and the DAO is shared with the PlaylistListHandler.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistListHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class PlaylistListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

	private ReturnModel model;

	/**
	 * Kept only so isDaoValid can read the offset and limit of the request that fromDao served.
	 */
	private IncomingParameters<Void> incomingParameters;

	private PlaylistDao playlistDao;

	public PlaylistListRepository(IRepositoryListener<ReturnModel> listener,
			DatabaseManager databaseManager,
			Context context) throws Exception{
		
		super(listener, context);
		
		if(databaseManager == null){
			throw new Exception("DatabaseManager null");
		}
		
		this.playlistDao = new PlaylistDao(databaseManager);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> incoming) {

		// Saved before the lookup so isDaoValid can use this request's range even if the lookup
		// throws.
		this.incomingParameters = incoming;
		
		model = new ReturnModel();
		model.setCommandType(EntityEnums.PLAYLIST_LIST);

		try {

			// The offset and limit from the request go straight to the DAO.
			List<Playlist> result = playlistDao.list(incoming.getOffset(), incoming.getLimit());

			// An empty list is treated the same as null, as a ResultlessException, so no empty
			// list is ever stored as a payload.
			if (result == null || result.isEmpty()) {
				throw new ResultlessException("");
			}
			model.setPayload(result);

		} catch (Exception e) {
			// Any exception is stored on the model, leaving the payload null.
			model.setException(e);
		}

		return model;
	}

	@Override
	protected ReturnModel fromServices(
			IncomingParameters<Void> incoming) {

		IRestProcessor<IncomingParameters<Void>,ReturnModel> restProcessor = new PlaylistListProcessor();		
		// The handler is given this repository's DAO.
		IRestHandler<ReturnModel> restHandler = new PlaylistListHandler(playlistDao);

		RestProcessorManager<IncomingParameters<Void>, ReturnModel> manager 
			= new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(restProcessor, restHandler);

		return manager.process(context, incoming);
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		boolean isValid = false;
		if (result != null && result.getPayload() != null) {

			// The unchecked cast relies on fromDao storing a List<Playlist> as the payload.
			@SuppressWarnings("unchecked")
			List<Playlist> playlists = (List<Playlist>) result.getPayload();

			// se veio menos que o limite, vá ao serviço
			if (playlists.size() >= incomingParameters.getLimit() - incomingParameters.getOffset()) {
				// Set when the cached count reaches limit minus offset: with offset 10 and limit
				// 30 at least 20 playlists are needed, so a list of 19 leaves isValid false.
				isValid = true;
			}
		}
		return isValid;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Returns the model from the last fromDao, carrying the exception if the lookup failed or
		// found nothing.
		return model;
	}

	/**
	 * Replaces the DAO that later fromDao and fromServices calls use.
	 */
	protected void setPlaylistDao(PlaylistDao playlistDao) {
		this.playlistDao = playlistDao;
	}

}
