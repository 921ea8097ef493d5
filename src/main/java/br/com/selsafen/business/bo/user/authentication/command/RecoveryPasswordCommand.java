/*
 * Starts a password-recovery request for one e-mail address. The constructor rejects a null
 * address. execute wraps the address in a fresh UserDTO that has only the e-mail set, then sends
 * it through a RecoverPasswordRepository under a REST-only strategy via RepositoryManager. The
 * Void entity argument of execute is not used, and the repository gets the listener given at
 * construction.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.repository.RecoverPasswordRepository;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class RecoveryPasswordCommand extends AbstractCommand<Void, ReturnModel>{

    /**
     * Set once in the constructor and never null after the constructor returns.
     */
    private String email;

    public RecoveryPasswordCommand(IRepositoryListener<ReturnModel> listener, String email) throws Exception {
        super(listener);
        // Fails early with a checked Exception, so execute never builds a request without an
        // address. An empty string still passes this check.
        if (email == null) throw new Exception("email is null");
        this.email = email;
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public void execute(Context context, Void entity) throws Exception {

        // Only the e-mail is set on the DTO, and the other UserDTO fields keep their defaults.
        UserDTO user = new UserDTO();
        user.setEmail(email);

        RecoverPasswordRepository repository = new RecoverPasswordRepository(listener, context);

        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<UserDTO, ReturnModel>(repository));
        new RepositoryManager<UserDTO, ReturnModel>(repository).process(user);
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
