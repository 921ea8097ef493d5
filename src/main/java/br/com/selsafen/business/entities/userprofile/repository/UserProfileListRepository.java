/*
 * Lists user profiles one page at a time, from the local dao or the remote service. The
 * constructor requires a non-null DatabaseManager to create the UserProfileDao. fromDao reads the
 * offset and limit from the IncomingParameters, asks the dao for that slice, and returns a new
 * ReturnModel tagged USER_PROFILE_LIST. That model is also kept for getInvalidDao. fromServices
 * runs a UserProfileListProcessor with a UserProfileListHandler over the same dao. A dao result
 * counts as valid only when it carries a payload.
 */
package br.com.selsafen.business.entities.userprofile.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.business.entities.userprofile.rest.handler.UserProfileListHandler;
import br.com.selsafen.business.entities.userprofile.rest.processor.UserProfileListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class UserProfileListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

	private UserProfileDao userDao;
	/**
	 * Most recent model from fromDao; null before the first call.
	 */
	private ReturnModel model;

	public UserProfileListRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
			Context context) throws Exception {
		super(listener, context);

		// Fails construction early instead of building a dao with no database manager.
		if (dbManager == null) {
			throw new Exception("DatabaseManager null");
		}
		this.userDao = new UserProfileDao(dbManager);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<Void> i) {
		// New on every call, so one page's payload or error never sticks to the next request.
		model = new ReturnModel();
		model.setCommandType(EntityEnums.USER_PROFILE_LIST);
		try {
			// Reading offset and limit sits inside the try, so a null parameters object becomes an
			// exception stored on the model rather than a crash.
			List<UserProfile> result = userDao.list(i.getOffset(), i.getLimit());
			// An empty page is treated like a missing one. For example, offset 40 with limit 20
			// over 30 stored profiles returns an empty list. That becomes a ResultlessException
			// with no payload set here, so isDaoValid returns false.
			if (result == null || result.isEmpty()) {
				throw new ResultlessException("");
			}
			model.setPayload(result);
		} catch (Exception e) {
			model.setException(e);
		}
		return model;
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<Void> i) {
		IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new UserProfileListProcessor();
		// The handler shares the dao used by fromDao, so both paths use the same storage.
		IRestHandler<ReturnModel> restHandler = new UserProfileListHandler(userDao);
		RestProcessorManager<IncomingParameters<Void>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(
				restProcessor, restHandler);
		return manager.process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Non-empty pages pass; a model holding only an exception fails.
		return r != null && r.getPayload() != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

	/**
	 * Replaces the dao for every later fromDao and fromServices call.
	 */
	protected void setUserDao(UserProfileDao userDao) {
		this.userDao = userDao;
	}
}
