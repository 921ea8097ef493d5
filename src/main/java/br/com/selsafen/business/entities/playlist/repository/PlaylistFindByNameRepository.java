/*
 * Finds a playlist by name, reading the local PlaylistDao first and reaching the remote service
 * through fromServices. fromDao stores its result in the model field, and isDaoValid accepts it
 * only when a playlist payload is present. getInvalidDao hands back that same stored model, so
 * fromDao must have run before it. The DAO is shared with the PlaylistHandler used for the service
 * call.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistFindByNameProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistFindByNameRepository extends AbstractRepository<String, ReturnModel>{
	
	private PlaylistDao playlistDao;
	
	/**
	 * Set by fromDao and read by getInvalidDao, so it holds the result of the most recent local
	 * lookup.
	 */
	private ReturnModel model;
	
	public PlaylistFindByNameRepository(IRepositoryListener<ReturnModel> listener, 
			DatabaseManager databaseManager, Context context) throws Exception {
		super(listener, context);		
		// A null DatabaseManager makes construction fail before any DAO exists, so a built
		// instance always has a playlistDao.
		if (databaseManager == null) {
			throw new Exception("DatabaseManager null");
		}
		this.playlistDao = new PlaylistDao(databaseManager);		
	}

	@Override
	protected ReturnModel fromDao(String incoming) {
		// A new model on each call keeps a previous lookup's payload or exception from leaking
		// into this one.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.PLAYLIST_FIND_BY_NAME);
		try {
			// Matches on the "name" field with the incoming string exactly as given.
			Playlist playlist = playlistDao.findByStringField("name", incoming);
			if (playlist == null ) {
				// A missing playlist becomes a ResultlessException, so it is recorded in the same
				// way as a DAO failure and the payload stays null.
				throw new ResultlessException("");
			}
			model.setPayload(playlist);			
		} catch (Exception e) {
			// Exceptions are stored on the model rather than rethrown; callers must check
			// getException.
			model.setException(e);			
		}		
		return model;
	}

	@Override
	protected ReturnModel fromServices(String incoming) {
				
			
		IRestProcessor<String,ReturnModel> restProcessor = new PlaylistFindByNameProcessor();		
		// The handler gets the same DAO instance, including one replaced through setPlaylistDao.
		IRestHandler<ReturnModel> restHandler = new PlaylistHandler(playlistDao);
		
		RestProcessorManager<String, ReturnModel> manager 
			= new RestProcessorManager<String, ReturnModel>(restProcessor, restHandler);
		
		return manager.process(context, incoming);
	}
	
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		// Only a model carrying a payload is accepted; a model holding only an exception counts as
		// invalid.
		return (result != null && result.getPayload() != null);
	}
	
	@Override
	protected ReturnModel getInvalidDao() {
		// Returns the model from the last fromDao call, with its exception left in place; it is
		// null if fromDao has not run.
		return model;
	}

	/**
	 * Replaces the DAO built in the constructor; later fromDao and fromServices calls both use the
	 * new one.
	 */
	protected void setPlaylistDao(PlaylistDao playlistDao) {
		this.playlistDao = playlistDao;
	}
}
