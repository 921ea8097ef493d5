/*
 * Loads the current user's profile from the remote service, with no input (Void). The constructor
 * builds a UserProfileDao from the DatabaseManager. fromServices passes that dao to a
 * UserProfileHandler, pairs it with a GetUserProfileProcessor, and runs both through
 * RestProcessorManager. If dao creation throws, the constructor reports the failure to the
 * listener instead of rethrowing, and the object is still built.
 */
package br.com.selsafen.business.entities.userprofile.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.rest.handler.UserProfileHandler;
import br.com.selsafen.business.entities.userprofile.rest.processor.GetUserProfileProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GetUserProfileRepository extends AbstractRepository<Void, ReturnModel> {

	private UserProfileDao userDao;
	/**
	 * Never assigned here, so getInvalidDao returns null.
	 */
	private ReturnModel model;

	public GetUserProfileRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
			Context context) throws Exception {
		super(listener, context);
		// Failure here is caught rather than thrown. The listener gets a ReturnModel tagged
		// USER_PROFILE_GET_PROFILE carrying the exception, and userDao stays null. A later
		// fromServices call would then hand a null dao to UserProfileHandler.
		try {
			this.userDao = new UserProfileDao(dbManager);
		} catch (Exception e) {
			ReturnModel returnModel = new ReturnModel();
			returnModel.setCommandType(EntityEnums.USER_PROFILE_GET_PROFILE);
			returnModel.setException(e);
			// Uses the constructor parameter directly, so the failure is reported before the
			// caller has a reference to this object.
			listener.repositoryFail(returnModel);
		}
	}

	@Override
	protected ReturnModel fromDao(Void i) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(Void i) {
		IRestProcessor<Void, ReturnModel> processor = new GetUserProfileProcessor();
		// The handler receives the dao made in the constructor, or null if its creation failed.
		IRestHandler<ReturnModel> handler = new UserProfileHandler(userDao, context);
		RestProcessorManager<Void, ReturnModel> manager = new RestProcessorManager<Void, ReturnModel>(processor,
				handler);
		return manager.process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Always false, so fromDao's null is never taken as a usable result.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
}
