/*
 * Requests removal of an OAuth link of a given type. The constructor stores a non-null OAuthType.
 * execute turns that type into IncomingParameters carrying the type's name and builds an
 * UnBindOAuthRepository with the listener and context. It then attaches a REST-only strategy that
 * wraps that repository and runs it through RepositoryManager. The Void entity argument of execute
 * is not used.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.repository.UnBindOAuthRepository;
import br.com.selsafen.business.bo.user.enums.OAuthType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UnbindOAuthCommand extends AbstractCommand<Void, ReturnModel> {

    private OAuthType type;

    public UnbindOAuthCommand(IRepositoryListener<ReturnModel> listener, OAuthType type) throws Exception {
        super(listener);
        // Null is refused here so that wrapParams can call type.name() without its own null check.
        if(type == null) throw new RuntimeException("type is null");
        this.type = type;
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public void execute(Context context, Void entity) throws Exception {

        // The repository takes IncomingParameters rather than the enum, so the type is wrapped
        // first.
        IncomingParameters<Void> params = wrapParams(type);

        UnBindOAuthRepository repository = new UnBindOAuthRepository(listener, context);

        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<Void>,ReturnModel>(repository));
        new RepositoryManager<IncomingParameters<Void>, ReturnModel>(repository).process(params);

    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    private IncomingParameters<Void> wrapParams(OAuthType type){
        IncomingParameters<Void> incomingParameters = new IncomingParameters<>();
        // name() yields the enum constant's declared identifier, which no toString override
        // affects, so renaming a constant changes the value sent.
        incomingParameters.setType(type.name());
        return incomingParameters;
    }

}
