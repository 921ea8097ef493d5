/*
 * Fetches one recorder label by uid, either from the local database through RecorderLabelDao or
 * from the REST service through RecorderLabelFindByUidProcessor and its handler. fromDao builds a
 * ReturnModel tagged RECORD_LABEL_FIND_BY_UID and records any failure on it. isDaoValid accepts a
 * model with no exception, and getInvalidDao hands back that same model. The shared dao is also
 * given to the REST handler.
 */
package br.com.selsafen.business.entities.recorderlabel.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.recorderlabel.dao.RecorderLabelDao;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;
import br.com.selsafen.business.entities.recorderlabel.rest.handler.RecorderLabelFindByUidHandler;
import br.com.selsafen.business.entities.recorderlabel.rest.processor.RecorderLabelFindByUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class RecorderLabelFindByUidRepository extends AbstractRepository<String, ReturnModel> {

	private RecorderLabelDao dao;
	/**
	 * Holds the model of the latest fromDao call, so getInvalidDao returns null before fromDao has
	 * run once.
	 */
	private ReturnModel model;

	/**
	 * Construtor, inicializa o campo DAO.
	 * @param listener Listener de callback
	 * @throws Exception Em casos de erro na inicialização DAO.
	 */
	public RecorderLabelFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context)
		throws Exception
	{
		super(listener, context);
		if (dbManager != null) {
			dao = new RecorderLabelDao(dbManager);
		} else {
			// A null manager makes construction fail at once instead of leaving dao null.
			throw new Exception("DatabaseManager null");
		}
	}

	/**
	 * Busca um RecorderLabel pelo uid no DAO
	 */
	@Override
	protected ReturnModel fromDao(String uid) {
		model = new ReturnModel();
		model.setCommandType(EntityEnums.RECORD_LABEL_FIND_BY_UID);
		RecorderLabel result;
		try {
			result = dao.findByPrimaryKey(uid);
			if (result != null) {
				model.setPayload(result);
				return model;
			} else {
				// A missing row becomes a ResultlessException so the catch below stores it like
				// any DAO error, which makes isDaoValid reject the model.
				throw new ResultlessException("");
			}
		} catch (Exception e) {
			model.setException(e);
			return model;
		}
	}

	@Override
	protected ReturnModel fromServices(String uid) {
		IRestProcessor<String, ReturnModel> restProcessor =
			new RecorderLabelFindByUidProcessor();
		IRestHandler<ReturnModel> restHandler =
			new RecorderLabelFindByUidHandler(dao);

		return new RestProcessorManager<String,
			ReturnModel>(restProcessor, restHandler).process(context, uid);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Valid means a non-null model with no recorded exception; the payload is not checked.
		if (r != null && r.getException() == null) {
			return true;
		}
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

	/* GETTERS & SETTERS */

	/**
	 * @return the dao
	 */
	protected RecorderLabelDao getDao() {
		return dao;
	}

	/**
	 * @param dao the dao to set
	 */
	protected void setDao(RecorderLabelDao dao) {
		this.dao = dao;
	}
}
