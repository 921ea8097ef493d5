/*
 * Sends an avatar edit to the remote service and never reads local storage. Each fromServices call
 * builds a new EditUserProfileAvatarProcessor and a UserProfileAvatarHandler tagged with the
 * USER_PROFILE_EDIT_AVATAR command. RestProcessorManager then runs them against the given
 * AvatarDTO and returns the resulting ReturnModel. The dao hooks are stubs: fromDao yields null
 * and isDaoValid is always false.
 */
package br.com.selsafen.business.entities.userprofile.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.rest.handler.UserProfileAvatarHandler;
import br.com.selsafen.business.entities.userprofile.rest.processor.EditUserProfileAvatarProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class EditUserProfileAvatarRepository extends AbstractRepository<AvatarDTO, ReturnModel> {

	/**
	 * Never assigned in this class, so getInvalidDao returns null.
	 */
	private ReturnModel model;

	public EditUserProfileAvatarRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(AvatarDTO i) {
		return null;
	}

	@Override
	protected ReturnModel fromServices(AvatarDTO i) {

		// A new processor and handler are made on every call, so no request state carries over
		// between calls.
		IRestProcessor<AvatarDTO, ReturnModel> processor = new EditUserProfileAvatarProcessor();
		IRestHandler<ReturnModel> handler = new UserProfileAvatarHandler(context,
				EntityEnums.USER_PROFILE_EDIT_AVATAR);

		RestProcessorManager<AvatarDTO, ReturnModel> manager = new RestProcessorManager<AvatarDTO, ReturnModel>(
				processor, handler);
		return manager.process(context, i);
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		// Always false, so no dao result is treated as usable by this repository.
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}
}
