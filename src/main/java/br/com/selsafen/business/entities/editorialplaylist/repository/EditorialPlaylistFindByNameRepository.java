/*
 * Looks up an editorial playlist by name, either in the local database through
 * EditorialPlaylistDao or through the REST services. fromDao wraps the lookup in a ReturnModel
 * tagged EDITORIAL_PLAYLIST_FIND_BY_NAME and keeps it in model. isDaoValid checks that model and
 * getInvalidDao returns it, so getInvalidDao means something only after fromDao has run.
 * fromServices gives the same DAO to its handler.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.editorialplaylist.dao.EditorialPlaylistDao;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistFindByNameProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditorialPlaylistFindByNameRepository extends AbstractRepository<String, ReturnModel> {

	private EditorialPlaylistDao editorialDao;
	private ReturnModel model;
	
	public EditorialPlaylistFindByNameRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
			Context context) throws Exception {
		super(listener, context);
		
		// A null manager fails construction at once, instead of leaving editorialDao null for
		// later calls.
		if (dbManager == null) {
			throw new Exception("DatabaseManager null");
		} else {
			editorialDao = new EditorialPlaylistDao(dbManager);
		}
	}

	@Override
	protected ReturnModel fromDao(String i) {
		// A fresh model on each call keeps an earlier payload or exception from carrying into this
		// lookup.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.EDITORIAL_PLAYLIST_FIND_BY_NAME);
		
		try {
			
			EditorialPlaylist result = editorialDao.findByStringField(EditorialPlaylist.NAME, i);
			
			if (result == null) {
				// A missing row becomes an exception, so the catch below records it the same way
				// as a DAO failure. The method therefore never throws and never returns null.
				throw new ResultlessException("");
			}
			
			model.setPayload(result);
			return model;
		} catch(Exception e) {
			model.setException(e);
			return model;
		}
	}

	@Override
	protected ReturnModel fromServices(String i) {
		
		IRestProcessor<String, ReturnModel> restProcessor = new EditorialPlaylistFindByNameProcessor();
		IRestHandler<ReturnModel> restHandler = new EditorialPlaylistHandler(editorialDao);

		RestProcessorManager<String, ReturnModel> manager = 
				new RestProcessorManager<String, ReturnModel>(restProcessor, restHandler);

		return manager.process(context, i);
	}
	
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		
		// A model from fromDao has a null payload exactly when its lookup failed.
		if (result == null || result.getPayload() == null) {
			return false;
		}
		return true;
	}
	
	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
	
	/**
	 * Replaces the DAO used by fromDao and by handlers built in later fromServices calls.
	 */
	protected void setEditorialDao(EditorialPlaylistDao editorialDao) {
		this.editorialDao = editorialDao;
	}
}
