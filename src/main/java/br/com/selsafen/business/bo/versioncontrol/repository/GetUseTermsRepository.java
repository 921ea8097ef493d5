/*
 * Fetches the current use term from the remote service and returns it inside a ReturnModel.
 * fromServices pairs a new GetUseTermsProcessor with a GetUseTermsHandler built from the context
 * and VERSION_CONTROL_GET_USE_TERM, then runs both through RestProcessorManager. The local side
 * stays inert: fromDao returns null, and isDaoValid rejects every result.
 */
package br.com.selsafen.business.bo.versioncontrol.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.handler.GetUseTermsHandler;
import br.com.selsafen.business.bo.versioncontrol.rest.processor.GetUseTermsProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositorio de restaura o termo de uso
 */
public class GetUseTermsRepository extends AbstractRepository<String, br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.infra.model.ReturnModel model;

    /**
     * Only hands the listener and context to the base class. That context is later given to both
     * the handler and the request.
     */
    public GetUseTermsRepository(IRepositoryListener<br.com.selsafen.infra.model.ReturnModel> listener, Context context) throws java.lang.Exception {
        super(listener, context);
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromDao(String incoming) {
        return null;
    }


    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromServices(String incoming) {
        // The handler needs the context because it reads and updates the stored use term and its
        // acceptance. Its constructor also rejects a null context or command type.
        IRestProcessor<String, br.com.selsafen.infra.model.ReturnModel> processor = new GetUseTermsProcessor();
        IRestHandler<br.com.selsafen.infra.model.ReturnModel> handler = new GetUseTermsHandler(context, EntityEnums.VERSION_CONTROL_GET_USE_TERM);

        br.com.selsafen.infra.model.ReturnModel result = new RestProcessorManager<>(processor, handler).process(context, incoming);

        return result;
    }


    @Override
    protected boolean isDaoValid(br.com.selsafen.infra.model.ReturnModel result) {
        return false;
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel getInvalidDao() {
        return model;
    }
}
