/*
 * Runs the user-exists check. execute builds a PostUserExistRepository from the inherited listener
 * and the given context, attaches a RestOnlyRepositoryStrategy that wraps that same repository,
 * and hands the input UserDTO to a RepositoryManager. No validators are set up, and getValidators
 * returns null rather than an empty list.
 */
package br.com.selsafen.business.bo.user.exists.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.exists.repository.PostUserExistRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class PostUserExistCommand extends AbstractCommand<UserDTO, ReturnModel>{

	public PostUserExistCommand(IRepositoryListener<ReturnModel> listener) {
		super(listener);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, UserDTO input) throws Exception {
		PostUserExistRepository repository = new PostUserExistRepository(listener, context);
		// The strategy is attached before process is called, so processing runs with it in place.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		RepositoryManager<UserDTO, ReturnModel> manager = new RepositoryManager<>(repository);
		manager.process(input);
	}
}
