/*
 * Command for offline login. It requires an email and a password, wraps them into a UserDTO
 * through UserWrapper, and runs a LoginOfflineRepository under the rest-only strategy through
 * RepositoryManager. The result goes to the constructor's listener.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.repository.LoginOfflineRepository;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * This class is responsible for the offline login command of a normal user.
 * 
 */
public class LoginOfflineCommand extends AbstractCommand<Void, ReturnModel> {

	private String email;
	private String password;

	/**
	 * Constructor of the login offline.
	 * 
	 * @param loginListener
	 * @param email
	 * @param password
	 * @throws Exception
	 */
	public LoginOfflineCommand(IRepositoryListener<ReturnModel> loginListener,
			String email, String password) throws Exception {
		super(loginListener);

		// Unlike the other commands, nulls here raise a checked Exception, which callers must
		// catch or declare.
		if (email == null) {
			throw new Exception("email is null");
		}

		if (password == null) {
			throw new Exception("password is null");
		}

		this.email = email;
		this.password = password;
	}

	/**
	 * No validators are supplied. Callers get null, not an empty list.
	 */
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, Void incomingParams) throws Exception {

		// Uses the same wrapper as online login, so both flows build an identical UserDTO from the
		// credentials.
		UserDTO user = UserWrapper.wrapEmailPassword(email, password);
		LoginOfflineRepository repository = new LoginOfflineRepository(
				listener, context);
		// The strategy wraps the repository and is attached to it before process runs.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(user);
	}

	@Override
	protected void initValidators() {
	}
}
