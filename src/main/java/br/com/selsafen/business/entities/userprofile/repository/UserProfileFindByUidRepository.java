/*
 * Looks up a single user profile by its primary key, locally or through the remote service. The
 * constructor requires a non-null DatabaseManager to create the UserProfileDao. fromDao calls
 * findByPrimaryKey and records the outcome in a new ReturnModel tagged USER_PROFILE_FIND_BY_UID,
 * kept in a field for getInvalidDao. fromServices runs a UserProfileFindByUidProcessor with a
 * UserProfileEntityHandler on the same dao. isDaoValid approves a result only if its payload is
 * non-null.
 */
package br.com.selsafen.business.entities.userprofile.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.rest.handler.UserProfileEntityHandler;
import br.com.selsafen.business.entities.userprofile.rest.processor.UserProfileFindByUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class UserProfileFindByUidRepository extends AbstractRepository<String, ReturnModel> {

	private UserProfileDao userDao;
	/**
	 * Last model produced by fromDao; stays null until fromDao is called.
	 */
	private ReturnModel model;

	public UserProfileFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
			Context context) throws Exception {
		super(listener, context);

		// Checked up front so the dao is never built from a null manager.
		if (dbManager == null) {
			throw new Exception("DatabaseManager null");
		}

		this.userDao = new UserProfileDao(dbManager);
	}

	@Override
	protected ReturnModel fromDao(String i) {
		// Built anew each time so getInvalidDao reflects only the most recent lookup.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.USER_PROFILE_FIND_BY_UID);
		try {
			UserProfile result = userDao.findByPrimaryKey(i);
			// An unknown key gives null, which becomes a ResultlessException. The model then
			// carries the exception and this method sets no payload, so isDaoValid rejects it.
			if (result == null) {
				throw new ResultlessException("");
			}
			model.setPayload(result);
		} catch (Exception e) {
			model.setException(e);
		}
		return model;
	}

	@Override
	protected ReturnModel fromServices(String i) {
		IRestProcessor<String, ReturnModel> restProcessor = new UserProfileFindByUidProcessor();
		// Uses the same dao as fromDao, so both paths work on one store.
		IRestHandler<ReturnModel> restHandler = new UserProfileEntityHandler(userDao);
		RestProcessorManager<String, ReturnModel> manager = new RestProcessorManager<String, ReturnModel>(restProcessor,
				restHandler);

		return manager.process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Requires a payload; an exception alone does not make the result valid.
		return r != null && r.getPayload() != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

	/**
	 * Swaps the dao for later fromDao and fromServices calls alike.
	 */
	protected void setUserDao(UserProfileDao userDao) {
		this.userDao = userDao;
	}
}
