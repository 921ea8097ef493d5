/*
 * Looks up one genre relation by uid, either locally through GenreRelatedDAO or through a REST
 * call whose handler saves the fetched record with that same DAO. fromDao wraps the lookup in a
 * ReturnModel tagged GENRE_FIND_BY_UID. isDaoValid accepts a model only when it has a payload.
 * getInvalidDao returns the model built by the latest fromDao call.
 */
package br.com.selsafen.business.entities.genre.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.genre.dao.GenreRelatedDAO;
import br.com.selsafen.business.entities.genre.entity.GenreRelated;
import br.com.selsafen.business.entities.genre.rest.handler.GenreFindByUidHandler;
import br.com.selsafen.business.entities.genre.rest.processor.GenreFindByUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GenreFindByUidRepository extends AbstractRepository<String,ReturnModel>{

	private GenreRelatedDAO dao;
	private ReturnModel model;

	/**
	 * Fails fast when no DatabaseManager is given, because both the local lookup and the handler
	 * built in fromServices use the DAO made from it.
	 */
	public GenreFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
		super(listener, context);
		if ( dbManager == null ) {
			throw new Exception("DatabaseManager null");
		}
		dao = new GenreRelatedDAO(dbManager);
	}

	@Override
	protected ReturnModel fromDao(String uidGenre) {

		GenreRelated result = null;
		// A new model is made on each call and kept in the field, so getInvalidDao returns the
		// latest lookup's result, exception included.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.GENRE_FIND_BY_UID);

		try
		{
			result = dao.findByPrimaryKey( uidGenre );
			// A missing row becomes a ResultlessException so it lands in the catch below; the
			// payload stays null and isDaoValid then rejects the model.
			if ( result == null ) {
				throw new ResultlessException("");
			}
			model.setPayload( result );
		} catch (Exception e) {
			model.setException(e);
		}

		return model;

	}

	@Override
	protected ReturnModel fromServices(String uidGenre) {
		IRestProcessor<String, ReturnModel> restProcessor = new GenreFindByUidProcessor();
		// The handler is built on each call from the current dao, so a DAO set through setDao is
		// used by both paths from then on.
		IRestHandler<ReturnModel> restHandler = new GenreFindByUidHandler(dao);
		RestProcessorManager<String, ReturnModel> restProcessorManager = new RestProcessorManager<String, ReturnModel>( restProcessor, restHandler );
		return restProcessorManager.process(context, uidGenre);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		return ( returnModel != null && returnModel.getPayload() != null );
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
	
	protected void setDao(GenreRelatedDAO dao) {
		this.dao = dao;
	}

}
