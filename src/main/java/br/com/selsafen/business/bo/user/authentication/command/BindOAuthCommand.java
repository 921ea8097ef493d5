/*
 * Command that binds an OAuth identity to a user. It wraps the user id, token and OAuth type into
 * an OAuthDTO through UserWrapper and sends it through a BindOAuthRepository under the rest-only
 * strategy. The result reaches the listener passed to the constructor.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.repository.BindOAuthRepository;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * This class is responsible for the Command to bind a OAuth user.
 * 
 */
public class BindOAuthCommand extends AbstractCommand<Void, ReturnModel> {

	private String userId;
	private String token;
	private OAuthType type;

	/**
	 * Constructor of binding an oauth the user.
	 * 
	 * @param loginListener
	 * @param userId
	 * @param token
	 * @param type
	 * @throws Exception
	 */
	public BindOAuthCommand(IRepositoryListener<ReturnModel> loginListener,
			String userId, String token, OAuthType type) throws Exception {
		super(loginListener);

		// Every argument is required. Each null check throws an unchecked RuntimeException that
		// names the argument, even though the constructor declares Exception.
		if (userId == null) {
			throw new RuntimeException("userId is null");
		}

		if (token == null) {
			throw new RuntimeException("token is null");
		}

		if (type == null) {
			throw new RuntimeException("type is null");
		}

		this.userId = userId;
		this.token = token;
		this.type = type;
	}

	@Override
	public void execute(Context context, Void incomingParams) throws Exception {

		// Unlike LoginOAuthCommand, this passes the real user id, so the binding targets a known
		// account.
		OAuthDTO oauthDTO = UserWrapper.wrapOauth(userId, token, type);
		BindOAuthRepository repository = new BindOAuthRepository(listener,
				context);
		// The strategy is built around this repository and then attached to it before
		// RepositoryManager.process runs.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(oauthDTO);
	}

	/**
	 * No validators are registered, and getValidators returns null rather than an empty list.
	 */
	@Override
	protected void initValidators() {
	}

	public List<IValidation> getValidators() {
		return null;
	}

}
