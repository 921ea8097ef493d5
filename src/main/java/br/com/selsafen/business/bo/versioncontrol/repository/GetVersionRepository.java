/*
 * Fetches the app version from the remote service and returns it inside a ReturnModel. Each call
 * to fromServices wires a fresh GetVersionProcessor and a GetVersionHandler tagged with
 * VERSION_CONTROL_GET_VERSION into RestProcessorManager. It passes along the inherited context and
 * the incoming string. fromDao returns null, and isDaoValid answers false for any result.
 */
package br.com.selsafen.business.bo.versioncontrol.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.versioncontrol.rest.handler.GetVersionHandler;
import br.com.selsafen.business.bo.versioncontrol.rest.processor.GetVersionProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositorio de restaura a versao do app
 */
public class GetVersionRepository extends AbstractRepository<String, br.com.selsafen.infra.model.ReturnModel> {

    private br.com.selsafen.infra.model.ReturnModel model;

    /**
     * Forwards the listener and context to AbstractRepository. Nothing else is set up here.
     */
    public GetVersionRepository(IRepositoryListener<br.com.selsafen.infra.model.ReturnModel> listener, Context context) throws java.lang.Exception {
        super(listener, context);
    }

    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromDao(String incoming) {
        return null;
    }


    @Override
    protected br.com.selsafen.infra.model.ReturnModel fromServices(String incoming) {
        // New processor and handler objects per call keep separate requests independent. The
        // manager's result comes back unchanged, carrying a VersionVO payload or an exception.
        IRestProcessor<String, br.com.selsafen.infra.model.ReturnModel> processor = new GetVersionProcessor();
        IRestHandler<br.com.selsafen.infra.model.ReturnModel> handler = new GetVersionHandler(EntityEnums.VERSION_CONTROL_GET_VERSION);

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
