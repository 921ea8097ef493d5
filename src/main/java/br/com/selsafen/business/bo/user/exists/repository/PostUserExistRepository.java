/*
 * Supplies the data paths for the user-exists check to the AbstractRepository base. fromServices
 * pairs PostUserExistProcessor with PostUserExistHandler in a RestProcessorManager and returns
 * that manager's result. The local side is empty: fromDao and getInvalidDao return null, and
 * isDaoValid answers false for every result. As a result, only the service path yields a
 * ReturnModel.
 */
package br.com.selsafen.business.bo.user.exists.repository;

import android.content.Context;

import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.exists.rest.handler.PostUserExistHandler;
import br.com.selsafen.business.bo.user.exists.rest.processor.PostUserExistProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PostUserExistRepository extends AbstractRepository<UserDTO, ReturnModel>{

	public PostUserExistRepository(IRepositoryListener<ReturnModel> listener,Context ctx) {
		super(listener, ctx);
	}

	@Override
	protected ReturnModel fromServices(UserDTO input) {
		IRestProcessor<UserDTO, ReturnModel> restProcessor = new PostUserExistProcessor();
		IRestHandler<ReturnModel> restHandler = new PostUserExistHandler();
		// A new processor and handler are built on each call, so the processor's model field is
		// never shared between checks.
		RestProcessorManager<UserDTO, ReturnModel> manager = new RestProcessorManager<UserDTO, ReturnModel>(restProcessor, restHandler);
		return manager.process(context, input);
	}

	@Override
	protected ReturnModel fromDao(UserDTO input) {
		return null;
	}

	@Override
	protected boolean isDaoValid(ReturnModel r) {
		return false;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return null;
	}
}
