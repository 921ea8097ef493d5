/*
 * Fetches a user's avatar through the Facebook-specific processor, with input wrapped in
 * IncomingParameters. fromServices creates a GetUserProfileAvatarFacebookProcessor and a
 * UserProfileAvatarHandler tagged with USER_PROFILE_GET_AVATAR_FACEBOOK. It runs them through
 * RestProcessorManager with the context and parameters. The handler class is the same one the
 * other avatar repositories use; only the command tag and processor differ. The dao hooks do
 * nothing useful: fromDao gives null and isDaoValid is always false.
 */
package br.com.selsafen.business.entities.userprofile.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.rest.handler.UserProfileAvatarHandler;
import br.com.selsafen.business.entities.userprofile.rest.processor.GetUserProfileAvatarFacebookProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GetUserProfileAvatarFacebookRepository
		extends AbstractRepository<IncomingParameters<AvatarDTO>, ReturnModel> {

	/**
	 * Never written in this class, so getInvalidDao returns null.
	 */
	private ReturnModel model;

	public GetUserProfileAvatarFacebookRepository(IRepositoryListener<ReturnModel> listener, Context context)
			throws Exception {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(IncomingParameters<AvatarDTO> i) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(IncomingParameters<AvatarDTO> i) {
		IRestProcessor<IncomingParameters<AvatarDTO>, ReturnModel> processor = new GetUserProfileAvatarFacebookProcessor();
		// The command tag is what separates this handler's result from the plain avatar fetch,
		// which builds the same handler class.
		IRestHandler<ReturnModel> handler = new UserProfileAvatarHandler(context,
				EntityEnums.USER_PROFILE_GET_AVATAR_FACEBOOK);

		RestProcessorManager<IncomingParameters<AvatarDTO>, ReturnModel> manager = new RestProcessorManager<IncomingParameters<AvatarDTO>, ReturnModel>(
				processor, handler);
		return manager.process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Always false, so no dao result is treated as valid.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
}
