/*
 * Creates a user account. The constructor checks and stores the sign-up data. execute packs that
 * data into a UserLoginDTO through UserWrapper, builds a NewUserRepository around the command's
 * listener and database manager, and switches it to a REST-only execution strategy. It then hands
 * the DTO to a RepositoryManager. execute returns nothing; the listener passed in is what the
 * repository reports to.
 */
package br.com.selsafen.business.bo.user.create.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.bo.user.create.repository.NewUserRepository;
import br.com.selsafen.business.bo.user.dto.UserLoginDTO;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userprofile.enums.ClientType;
import br.com.selsafen.business.entities.userprofile.wrapper.UserWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.HashMap;
import java.util.List;

public class NewUserCommand extends AbstractCommand<Void, ReturnModel> {

    private String name;
    private String email;
    private String password;
    private ClientType clientType;
    private PlatformType plataformType;
    private String token;
    private OAuthType type;
    private String document;
    private String instance;

    private DatabaseManager dbManager;

    /**
     * dbManager, email, password, clientType and plataformType must be non-null, and at least one
     * of instance or document must be set; name, token and type may be null. All checks run before
     * any field is assigned.
     */
    public NewUserCommand(final DatabaseManager dbManager, final IRepositoryListener<ReturnModel> newUserListener,
            final String name, final String email, final String password, final ClientType clientType,
            final PlatformType plataformType, final String token, final OAuthType type, final String instance,
            final String document) throws Exception {
        super(newUserListener);

        Validator.notNull(dbManager, "dbManager");
        Validator.notNull(email, "email");
        Validator.notNull(password, "password");
        Validator.notNull(clientType, "clientType");
        Validator.notNull(plataformType, "plataformType");
        // The map is filled by an anonymous HashMap subclass whose instance initialiser puts both
        // entries, null values included, so the validator sees both names.
        Validator.oneNotNull(new HashMap<String, Object>() {
            {
                put("instance", instance);
                put("document", document);
            }
        });

        this.dbManager = dbManager;

        this.name = name;
        this.email = email;
        this.password = password;
        this.clientType = clientType;
        this.plataformType = plataformType;
        this.token = token;
        this.type = type;
        this.document = document;
        this.instance = instance;
    }

    @Override
    public void execute(final Context context, final Void ignored) throws Exception {
        // The DTO is built at execution time from the stored fields, so each call produces a fresh
        // DTO.
        final UserLoginDTO userDTO = UserWrapper.wrapNewUser(name, email, password, clientType, plataformType, token,
                type, instance, document);
        final NewUserRepository repository = new NewUserRepository(listener, dbManager, context);
        // The strategy is attached before the manager processes, and it is constructed around the
        // same repository it is set on.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
        final RepositoryManager<UserLoginDTO, ReturnModel> manager = new RepositoryManager<>(repository);
        manager.process(userDTO);
    }

    @Override
    protected void initValidators() {
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
