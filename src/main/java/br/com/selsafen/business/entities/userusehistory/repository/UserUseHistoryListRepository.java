/*
 * Lists use-history records from either of two sources. fromDao reads a page through
 * UserUseHistoryDao using the offset and limit in the parameters, and fromServices runs a REST
 * processor and handler pair. isDaoValid checks whether a local result carries a payload. Every
 * outcome is returned as a ReturnModel. The model field keeps the last fromDao result for
 * getInvalidDao.
 */
package br.com.selsafen.business.entities.userusehistory.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.userusehistory.dao.UserUseHistoryDao;
import br.com.selsafen.business.entities.userusehistory.rest.handler.UserUseHistoryListHandler;
import br.com.selsafen.business.entities.userusehistory.rest.processor.UserUseHistoryListProcessor;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class UserUseHistoryListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel>{

	private UserUseHistoryDao userHistoryDao;
	private ReturnModel model;

	public UserUseHistoryListRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
		super(listener, context);

		// A null manager is rejected here because the DAO constructor calls getDaoOrm on it.
		if(dbManager == null) {
			throw new Exception("DatabaseManager null");
		}
		
		this.userHistoryDao = new UserUseHistoryDao(dbManager);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> incomingParam) {
		model = new ReturnModel();
		model.setCommandType(EntityEnums.USER_USE_HISTORY_LIST);
		try {
			// This read is inside the try, so a null incomingParam raises an exception that is
			// caught and stored in the model rather than thrown.
			List<UserUseHistoryVO> listVo = userHistoryDao.list(incomingParam.getOffset(), incomingParam.getLimit());
			// A null list and an empty list are both treated as no result. The ResultlessException
			// is caught below, and the model gets no payload from this method.
			if(listVo == null || listVo.isEmpty()) {
				throw new ResultlessException("");
			}
			model.setPayload(listVo);
		} catch (Exception e) {
			model.setException(e);
		}
		return model;
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<Void> incomingParam) {
		IRestProcessor<IncomingParameters<Void>, ReturnModel> processor = new UserUseHistoryListProcessor();
		// The handler gets the same DAO that fromDao uses. The processor, handler and manager are
		// rebuilt on each call with the current DAO.
		IRestHandler<ReturnModel> handler = new UserUseHistoryListHandler(userHistoryDao);
		RestProcessorManager<IncomingParameters<Void>, ReturnModel> worker = new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(processor, handler);
		return worker.process(context, incomingParam);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		// A model returned by fromDao after a caught exception has no payload set by fromDao.
		return returnModel != null && returnModel.getPayload() != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Returns the model from the most recent fromDao call, or null if fromDao has not yet run
		// on this instance.
		return model;
	}
	
	protected void setUserHistoryDao(UserUseHistoryDao userHistoryDao) {
		// Replaces the DAO for later fromDao calls and for handlers built afterwards.
		this.userHistoryDao = userHistoryDao;
	}
}
