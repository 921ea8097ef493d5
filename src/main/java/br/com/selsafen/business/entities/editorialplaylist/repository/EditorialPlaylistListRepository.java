/*
 * Lists editorial playlists one page at a time, either from the local database or from the REST
 * services. fromDao uses the offset and limit in IncomingParameters, stores the outcome in a
 * ReturnModel tagged EDITORIAL_PLAYLIST_LIST, and keeps it in model for isDaoValid and
 * getInvalidDao. fromServices gives the same DAO to EditorialPlaylistListHandler.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.editorialplaylist.dao.EditorialPlaylistDao;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistListHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class EditorialPlaylistListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

	private EditorialPlaylistDao editorialDao;
	private ReturnModel model;
	
	public EditorialPlaylistListRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
			Context context) throws Exception {
		super(listener, context);

		// Rejects a null manager at once, so editorialDao is set for both paths.
		if (dbManager == null) {
			throw new Exception("DatabaseManager null");
		} else {
			editorialDao = new EditorialPlaylistDao(dbManager);
		}
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> i) {
		
		model = new ReturnModel();
		model.setCommandType(EntityEnums.EDITORIAL_PLAYLIST_LIST);
		try {
			
			// Offset and limit go straight to the DAO. A null i throws NullPointerException here,
			// and the catch below records it on the model.
			List<EditorialPlaylist> results = editorialDao.list(i.getOffset(), i.getLimit());

			// An empty page is treated like a missing one. E.g. an empty list from the DAO becomes
			// a ResultlessException instead of an empty payload, and isDaoValid then returns
			// false.
			if (results == null || results.isEmpty()) {
				throw new ResultlessException("");
			}
			
			model.setPayload(results);
			return model;
		} catch(Exception e) {
			model.setException(e);
			return model;
		}
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<Void> i) {
		
		IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new EditorialPlaylistListProcessor();
		IRestHandler<ReturnModel> restHandler = new EditorialPlaylistListHandler(editorialDao);

		RestProcessorManager<IncomingParameters<Void>, ReturnModel> manager = 
				new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(restProcessor, restHandler);

		return manager.process(context, i);
	}
	
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		
		if (result == null || result.getPayload() == null) {
			return false;
		}
		return true;
	}
	
	@Override
	protected ReturnModel getInvalidDao() {
		// The model from the latest fromDao, or null if none has run yet.
		return model;
	}	
	
	/**
	 * Replaces the DAO for fromDao and for handlers built by later fromServices calls.
	 */
	protected void setEditorialDao(EditorialPlaylistDao editorialDao) {
		this.editorialDao = editorialDao;
	}
}
