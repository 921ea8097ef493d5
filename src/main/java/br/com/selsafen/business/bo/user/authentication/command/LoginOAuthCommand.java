/*
 * Command that logs in with an OAuth token. It needs a database manager, a token and an OAuth
 * type. execute wraps the token and type into an OAuthDTO and sends it through a
 * LoginOAuthRepository with the database manager, under the rest-only strategy. The result goes to
 * the listener given to the constructor.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.bo.user.authentication.repository.LoginOAuthRepository;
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
 * This class is responsible for the command of login of an OAuth user.
 *
 */
public class LoginOAuthCommand extends AbstractCommand<Void, ReturnModel> {

	private DatabaseManager dbManager;
	private String token;
	private OAuthType type;

	/**
	 * Constructor fot the login of am oauth user.
	 * 
	 * @param dbManager
	 * @param loginListener
	 * @param token
	 * @param type
	 * @throws Exception
	 */
	public LoginOAuthCommand(DatabaseManager dbManager,
			IRepositoryListener<ReturnModel> loginListener, String token,
			OAuthType type) throws Exception {
		super(loginListener);

		// Each null is rejected with an unchecked RuntimeException naming the argument. Empty
		// tokens pass through.
		if (dbManager == null) {
			throw new RuntimeException("dbManager is null");
		}

		if (token == null) {
			throw new RuntimeException("token is null");
		}

		if (type == null) {
			throw new RuntimeException("type is null");
		}

		this.dbManager = dbManager;
		this.token = token;
		this.type = type;
	}

	/**
	 * No validators are supplied. Callers get null, not an empty list.
	 */
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, Void incomingParams) throws Exception {

		// The user id is passed as null because only the token and type identify the user.
		// BindOAuthCommand supplies a real id here.
		OAuthDTO oauthDTO = UserWrapper.wrapOauth(null, token, type);
		LoginOAuthRepository repository = new LoginOAuthRepository(listener,
				dbManager, context);
		// The strategy is built from this repository and set on it before
		// RepositoryManager.process runs.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(oauthDTO);
	}

	@Override
	protected void initValidators() {

	}

}
