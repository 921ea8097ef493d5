/*
 * Fetches the app configuration from the remote service and returns it wrapped in a ReturnModel.
 * Each call to fromServices builds a new processor and handler and runs them through
 * RestProcessorManager with the inherited context. The local side does nothing: fromDao yields
 * null, and isDaoValid answers false for every result.
 */
package br.com.selsafen.business.bo.versioncontrol.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.handler.GetConfigurationsHandler;
import br.com.selsafen.business.bo.versioncontrol.rest.processor.GetConfigurationsProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositorio de restaura a configuracao do app
 */
public class GetConfigurationsRepository extends AbstractRepository<String, br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.infra.model.ReturnModel model;

    /**
     * Passes the listener and context straight to AbstractRepository. fromServices later reads the
     * context from there.
     */
    public GetConfigurationsRepository(IRepositoryListener<br.com.selsafen.infra.model.ReturnModel> listener, Context context) throws java.lang.Exception {
        super(listener, context);
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromDao(String incoming) {
        return null;
    }


    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromServices(String incoming) {
        IRestProcessor<String, br.com.selsafen.infra.model.ReturnModel> processor = new GetConfigurationsProcessor();
        IRestHandler<br.com.selsafen.infra.model.ReturnModel> handler = new GetConfigurationsHandler(EntityEnums.VERSION_CONTROL_GET_CONFIGURATION);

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
