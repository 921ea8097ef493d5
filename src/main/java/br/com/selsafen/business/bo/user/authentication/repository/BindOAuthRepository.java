/*
 * Links an OAuth account by calling the server. fromServices pairs a BindOAuthProcessor with a
 * UserBindOAuthHandler built from the context and the DTO's user id and token. It runs both
 * through RestProcessorManager and returns the result. The local-data hooks produce nothing:
 * fromDao returns null and isDaoValid returns false.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.rest.handler.UserBindOAuthHandler;
import br.com.selsafen.business.bo.user.authentication.rest.processor.BindOAuthProcessor;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class BindOAuthRepository extends AbstractRepository<OAuthDTO, ReturnModel> {

    private ReturnModel model;

    public BindOAuthRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(OAuthDTO entity) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(OAuthDTO entity) {
        IRestProcessor<OAuthDTO, ReturnModel> processor = new BindOAuthProcessor();
        // The user id and token are read from the entity here, so a null entity fails before any
        // request is made.
        IRestHandler<ReturnModel> handler = new UserBindOAuthHandler(context, entity.getUserId(), entity.getToken());
        return new RestProcessorManager<OAuthDTO, ReturnModel>(processor, handler).process(context, entity);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        // Always false, so no result from fromDao is ever treated as usable.
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
