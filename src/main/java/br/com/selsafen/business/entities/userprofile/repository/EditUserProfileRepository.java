/*
 * Sends a user profile edit to the remote service. fromServices pairs an EditUserProfileProcessor
 * with an EditUserProfileHandler and hands both to RestProcessorManager with the UserProfileDTO.
 * The handler is given the dao passed to the constructor and the DTO's new password. Local reads
 * are stubbed: fromDao returns null and isDaoValid is always false.
 */
package br.com.selsafen.business.entities.userprofile.repository;

import android.content.Context;

import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.rest.handler.EditUserProfileHandler;
import br.com.selsafen.business.entities.userprofile.rest.processor.EditUserProfileProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditUserProfileRepository extends AbstractRepository<UserProfileDTO, ReturnModel> {

	private UserProfileDao userDao;
	/**
	 * Private and never assigned here, so getInvalidDao always returns null.
	 */
	private ReturnModel model;

	public EditUserProfileRepository(IRepositoryListener<ReturnModel> listener, UserProfileDao userDao, Context context)
			throws Exception {
		super(listener, context);
		this.userDao = userDao; 
	}

	@Override
	protected ReturnModel fromDao(UserProfileDTO i) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(UserProfileDTO i) {
		IRestProcessor<UserProfileDTO, ReturnModel> processor = new EditUserProfileProcessor();
		// The new password is read from the DTO before the request runs, so a null DTO fails here
		// with a NullPointerException rather than inside the manager.
		IRestHandler<ReturnModel> handler = new EditUserProfileHandler(context, userDao, i.getNewPassword());
		RestProcessorManager<UserProfileDTO, ReturnModel> manager = new RestProcessorManager<UserProfileDTO, ReturnModel>(processor,
				handler);
		return manager.process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Always false, so the null from fromDao is never taken as a valid local result.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
}
