/*
 * Command that changes a user's password. It checks that the email and both passwords are present,
 * packs them into a UserDTO through UserWrapper, and sends that through a ChangePasswordRepository
 * under the rest-only strategy. The result reaches the listener passed to the constructor.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.repository.ChangePasswordRepository;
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
 * This class is responsible for the command to change the password of a normal user.
 *
 */
public class ChangePasswordCommand extends AbstractCommand<Void, ReturnModel> {

	private String email;
	private String oldPassword;
	private String newPassword;

	/**
	 * Constructor for changing the password user. 
	 * @param loginListener
	 * @param email
	 * @param oldPassword
	 * @param newPassword
	 * @throws Exception
	 */
	public ChangePasswordCommand(IRepositoryListener<ReturnModel> loginListener, String email, String oldPassword, String newPassword) throws Exception {
		super(loginListener);

		// Nulls are rejected here with RuntimeException. Empty strings are accepted and passed on
		// unchanged.
		if(email == null){
			throw new RuntimeException("email is null");
		}

		if(oldPassword == null){
			throw new RuntimeException("old password is null");
		}
		
		if(newPassword == null){
			throw new RuntimeException("new password is null");
		}

		this.email = email;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	/**
	 * No validators are supplied. Callers get null, not an empty list.
	 */
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, Void incomingParams) throws Exception {

		// Unlike the login wrappers, this one also takes the context, which it receives before the
		// three strings.
		UserDTO userDTO = UserWrapper.wrapEmailPasswordNewPassword(context, email, oldPassword, newPassword);
		ChangePasswordRepository repository = new ChangePasswordRepository(listener, context);
		// The strategy wraps this repository and is then attached to it, so the link exists before
		// process runs.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(userDTO);
	}

	@Override
	protected void initValidators() {
	}


}
