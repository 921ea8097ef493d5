/*
 * Command for email-and-password login. The constructor requires a database manager, email and
 * password. execute wraps the credentials into a UserDTO through UserWrapper and runs a
 * LoginRepository with the database manager under the rest-only strategy through
 * RepositoryManager. The result reaches the constructor's listener.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.bo.user.authentication.repository.LoginRepository;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * This class is responsible for the command of login Command.
 * 
 */
public class LoginCommand extends AbstractCommand<Void, ReturnModel> {

	private String email;
	private String password;
	private DatabaseManager dbManager;

	/**
	 * Constructor for the login for normal users.
	 * 
	 * @param dbManager
	 * @param loginListener
	 * @param email
	 * @param password
	 * @throws Exception
	 */
	public LoginCommand(DatabaseManager dbManager,
			IRepositoryListener<ReturnModel> loginListener, String email,
			String password) throws Exception {
		super(loginListener);
		// These checks go through Validator.notNull, while sibling commands throw by hand, so the
		// error type comes from Validator.
		Validator.notNull(dbManager, "dbManager");
		Validator.notNull(email, "email");
		Validator.notNull(password, "password");
		this.dbManager = dbManager;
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

		UserDTO userDTO = UserWrapper.wrapEmailPassword(email, password);
		// This repository also receives the database manager, which the plain password and
		// OAuth-binding commands do not pass.
		LoginRepository repository = new LoginRepository(listener, dbManager,
				context);
		// The strategy wraps this repository and is attached to it before process is called.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(userDTO);
	}

	@Override
	protected void initValidators() {

	}

}
