/*
 * Removes an OAuth link on the server. Its entity is an IncomingParameters whose type holds an
 * OAuthType name, as UnbindOAuthCommand sets it. fromServices runs an UnbindOAuthProcessor with a
 * UserUnBindOAuthHandler built from the context through RestProcessorManager and returns the
 * result. fromDao returns null and isDaoValid returns false.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.rest.handler.UserUnBindOAuthHandler;
import br.com.selsafen.business.bo.user.authentication.rest.processor.UnbindOAuthProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class UnBindOAuthRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

    private ReturnModel model;

    public UnBindOAuthRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<Void> entity) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<Void> entity) {
        IRestProcessor<IncomingParameters<Void>, ReturnModel> processor = new UnbindOAuthProcessor();
        // The handler is given only the context, while the OAuth type travels inside the entity,
        // which goes to the processor.
        IRestHandler<ReturnModel> handler = new UserUnBindOAuthHandler(context);
        return new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(processor, handler).process(context, entity);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
