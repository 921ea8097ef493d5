/*
 * Finds a playlist by its primary key, trying the local PlaylistDao before the remote service.
 * fromDao keeps its result in the model field, which isDaoValid judges and getInvalidDao later
 * returns. A not-found result is stored as a ResultlessException, which getInvalidDao then strips,
 * so a miss becomes an empty model with no error. The same DAO is passed to the PlaylistHandler
 * that processes the service response.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistFindByUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistFindByUidRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {
	
	private PlaylistDao playlistDao;
	
	/**
	 * Written by fromDao and reused by getInvalidDao, so getInvalidDao depends on fromDao having
	 * run first.
	 */
	private ReturnModel model;
	
	public PlaylistFindByUidRepository(IRepositoryListener<ReturnModel> listener, 
			DatabaseManager databaseManager,
			Context context) throws Exception{
		
		super(listener, context);
		
		// Construction fails on a null DatabaseManager, so playlistDao is set on every instance
		// that is built.
		if(databaseManager == null){
			throw new Exception("DatabaseManager null");
		}
		
		this.playlistDao = new PlaylistDao(databaseManager);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<String> incoming) {
		
		model = new ReturnModel();
		model.setCommandType(EntityEnums.PLAYLIST_FIND_BY_UID);
		
		try {
			
			// The key is the string carried inside IncomingParameters; a null incoming object
			// throws here and is caught below.
			Playlist playlist = playlistDao.findByPrimaryKey(incoming.getIncoming());
			
			if(playlist == null){
				// Turning a miss into a ResultlessException lets getInvalidDao tell it apart from
				// real DAO errors.
				throw new ResultlessException("");
			}
			model.setPayload(playlist);
			
		} catch (Exception e) {
			// The exception is kept on the model and not rethrown.
			model.setException(e);
		}
		
		return model;
		
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<String> incoming) {
		
		IRestProcessor<IncomingParameters<String>,ReturnModel> restProcessor = new PlaylistFindByUidProcessor();		
		// The handler shares this repository's DAO.
		IRestHandler<ReturnModel> restHandler = new PlaylistHandler(playlistDao);
		
		RestProcessorManager<IncomingParameters<String>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<String>, ReturnModel>(restProcessor, restHandler);
		
		return manager.process(context, incoming);
	}

	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// A payload must be present; an exception-only model is invalid.
		return (result != null && result.getPayload() != null);
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Only a ResultlessException is cleared, so a missing playlist returns a model with null
		// payload and no exception, while other errors stay on the model.
		if(model.getException() != null && model.getException() instanceof ResultlessException){
			model.setPayload(null);
			model.setException(null);
		}
		return model;
	}
	
	/**
	 * Swaps the DAO used by later fromDao and fromServices calls.
	 */
	protected void setPlaylistDao(PlaylistDao playlistDao) {
		this.playlistDao = playlistDao;
	}

}
