/*
 * Fetches one editorial playlist by its uid, either from the local database via
 * EditorialPlaylistDao or from the REST services via a processor and handler. fromDao records the
 * outcome in a new ReturnModel tagged EDITORIAL_PLAYLIST_FIND_BY_UID and keeps it in model.
 * isDaoValid accepts that model only if it has a payload, and getInvalidDao returns it with any
 * exception. The DAO built in the constructor is also passed to the service handler.
 */
package br.com.selsafen.business.entities.editorialplaylist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.editorialplaylist.dao.EditorialPlaylistDao;
import br.com.selsafen.business.entities.editorialplaylist.entity.EditorialPlaylist;
import br.com.selsafen.business.entities.editorialplaylist.rest.handler.EditorialPlaylistHandler;
import br.com.selsafen.business.entities.editorialplaylist.rest.processor.EditorialPlaylistFindByUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditorialPlaylistFindByUidRepository extends AbstractRepository<String, ReturnModel> {
	
	private EditorialPlaylistDao editorialDao;
	private ReturnModel model;
	
	public EditorialPlaylistFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
			Context context) throws Exception {
		super(listener, context);
		
		// Construction fails here if dbManager is null, so both paths can rely on editorialDao.
		if (dbManager == null) {
			throw new Exception("DatabaseManager null");
		} else {
			editorialDao = new EditorialPlaylistDao(dbManager);
		}
	}

	@Override
	protected ReturnModel fromDao(String i) {
		model = new ReturnModel();
		model.setCommandType(EntityEnums.EDITORIAL_PLAYLIST_FIND_BY_UID);
		
		try {
			
			EditorialPlaylist result = editorialDao.findByPrimaryKey(i);
			if (result == null) {
				// Turning a missing row into ResultlessException sends it through the same catch
				// as DAO errors, leaving an exception and a null payload on the model.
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
		
		IRestProcessor<String, ReturnModel> restProcessor = new EditorialPlaylistFindByUidProcessor();
		IRestHandler<ReturnModel> restHandler = new EditorialPlaylistHandler(editorialDao);

		RestProcessorManager<String, ReturnModel> manager = 
				new RestProcessorManager<String, ReturnModel>(restProcessor, restHandler);

		return manager.process(context, i);
	}
	
	@Override
	protected boolean isDaoValid(ReturnModel result) {
		
		// A null model or a missing payload counts as invalid; e.g. an unknown uid leaves the
		// payload null, so this returns false.
		if (result == null || result.getPayload() == null) {
			return false;
		}
		return true;
	}
	
	@Override
	protected ReturnModel getInvalidDao() {
		// Holds whatever the latest fromDao stored, and is null before any fromDao call.
		return model;
	}
	
	/**
	 * Swaps the DAO for fromDao and for handlers created by later fromServices calls.
	 */
	protected void setEditorialDao(EditorialPlaylistDao editorialDao) {
		this.editorialDao = editorialDao;
	}
}
