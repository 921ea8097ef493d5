/*
 * Fetches all recorder labels, either from the local database through RecorderLabelDao or from the
 * REST service through RecorderLabelListAllProcessor and its handler, which shares the same dao.
 * fromDao wraps the outcome in a ReturnModel tagged RECORD_LABEL_LIST_ALL. isDaoValid accepts any
 * non-null model without an exception, and getInvalidDao returns the model from the latest fromDao
 * call.
 */
package br.com.selsafen.business.entities.recorderlabel.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.recorderlabel.dao.RecorderLabelDao;
import br.com.selsafen.business.entities.recorderlabel.entity.RecorderLabel;
import br.com.selsafen.business.entities.recorderlabel.rest.handler.RecorderLabelListAllHandler;
import br.com.selsafen.business.entities.recorderlabel.rest.processor.RecorderLabelListAllProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class RecorderLabelListAllRepository
	extends AbstractRepository<Void, ReturnModel> {

	private RecorderLabelDao dao;
	/**
	 * Null until fromDao first runs, and each fromDao call replaces it.
	 */
	private ReturnModel model;

	/**
	 * Construtor, inicializa o campo DAO.
	 * @param listener Listener de callback
	 * @throws Exception Em casos de erro na inicialização DAO.
	 */
	public RecorderLabelListAllRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context)
		throws Exception
	{
		super(listener, context);
		if (dbManager != null) {
			dao = new RecorderLabelDao(dbManager);
		} else {
			// Construction fails when no DatabaseManager is given, so a new instance always starts
			// with a dao.
			throw new Exception("DatabaseManager null");
		}
	}

	/**
	 * Busca a listagem completa de RecorderLabel no DAO.
	 */
	@Override
	protected ReturnModel fromDao(Void input) {
		model = new ReturnModel();
		model.setCommandType(EntityEnums.RECORD_LABEL_LIST_ALL);
		List<RecorderLabel> result;
		try {
			result = dao.selectAll();
			// Both a null and an empty list count as no result. With zero labels stored, the
			// ResultlessException below is caught and recorded, so isDaoValid rejects the model.
			if (result != null && !result.isEmpty()) {
				model.setPayload(result);
				return model;
			} else {
				throw new ResultlessException("");
			}
		} catch (Exception e) {
			model.setException(e);
			return model;
		}
	}

	@Override
	protected ReturnModel fromServices(Void input) {
		IRestProcessor<Void, ReturnModel> restProcessor =
			new RecorderLabelListAllProcessor();
		IRestHandler<ReturnModel> restHandler =
			new RecorderLabelListAllHandler(dao);

		return new RestProcessorManager<Void,
			ReturnModel>(restProcessor, restHandler).process(context, input);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Valid means a non-null model with no recorded exception; the payload is not inspected.
		if (r != null && r.getException() == null) {
			return true;
		}
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

	protected List<RecorderLabel> teste() throws Exception {
		// Unlike fromDao, exceptions from selectAll propagate here and an empty list is returned
		// as is.
		return dao.selectAll();
	}

	/* GETTERS & SETTERS */

	/**
	 * @param dao the dao to set
	 */
	protected void setDao(RecorderLabelDao dao) {
		this.dao = dao;
	}
}
