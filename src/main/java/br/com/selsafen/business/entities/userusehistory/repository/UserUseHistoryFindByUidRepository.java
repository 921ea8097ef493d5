/*
 * Finds one use-history record by uid from either of two sources. fromDao reads it through
 * UserUseHistoryDao by primary key, and fromServices runs a REST processor and handler pair.
 * isDaoValid checks whether a local result carries a payload. Both sources return a ReturnModel.
 * The model field keeps the last fromDao result so getInvalidDao can return it.
 */
package br.com.selsafen.business.entities.userusehistory.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.userusehistory.dao.UserUseHistoryDao;
import br.com.selsafen.business.entities.userusehistory.rest.handler.UserUseHistoryFindByUidHandler;
import br.com.selsafen.business.entities.userusehistory.rest.processor.UserUseHistoryFindByUidProcessor;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class UserUseHistoryFindByUidRepository extends AbstractRepository<String, ReturnModel>{

	private UserUseHistoryDao userHistoryDao;
	private ReturnModel model;

	public UserUseHistoryFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
		super(listener, context);

		// A null manager is rejected here because the DAO constructor calls getDaoOrm on it.
		if(dbManager == null) {
			throw new Exception("DatabaseManager null");
		}

		this.userHistoryDao = new UserUseHistoryDao(dbManager);
	}

	@Override
	protected ReturnModel fromDao(String uid) {
		model = new ReturnModel();
		model.setCommandType(EntityEnums.USER_USE_HISTORY_FIND_BY_UID);
		try {
			// The uid is used directly as the primary key.
			UserUseHistoryVO vo = userHistoryDao.findByPrimaryKey(uid);
			
			// A missing record raises a ResultlessException that is caught just below. The model
			// then holds it as its exception and gets no payload from this method, so failures
			// come back in the model rather than being thrown.
			if (vo == null) {
				throw new ResultlessException("");
			}
			
			model.setPayload(vo);
			
		} catch (Exception e) {
			model.setException(e);
		}
		return model;
	}

	@Override
	protected ReturnModel fromServices(String uid) {
		IRestProcessor<String, ReturnModel> processor = new UserUseHistoryFindByUidProcessor();
		// The handler gets the same DAO that fromDao uses. A new processor, handler and manager
		// are created on each call, so a DAO swapped in later takes effect on the next call.
		IRestHandler<ReturnModel> handler = new UserUseHistoryFindByUidHandler(userHistoryDao);
		RestProcessorManager<String, ReturnModel> worker = new RestProcessorManager<String, ReturnModel>(processor, handler);
		return worker.process(context, uid);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		return returnModel != null && returnModel.getPayload() != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		// Returns the model from the most recent fromDao call, or null if fromDao has not yet run
		// on this instance.
		return model;
	}
	
	protected void setUserHistoryDao(UserUseHistoryDao userHistoryDao) {
		this.userHistoryDao = userHistoryDao;
	}
}
