package br.com.selsafen.business.entities.show.repository;

import android.content.Context;

import br.com.selsafen.business.entities.show.rest.handler.ShowPageHandler;
import br.com.selsafen.business.entities.show.rest.processor.ShowPageProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Fetches one show page from REST services for a String-typed parameter: fromServices pairs a
 * ShowPageProcessor with a ShowPageHandler in a RestProcessorManager and returns that manager's
 * result for the Context kept by the base class. The DAO hooks return null or false, so no stored
 * data is read or counted as valid.
 */
public class ShowPageRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

    public ShowPageRepository(final IRepositoryListener<ReturnModel> pListener,
                              final Context pContext) {
        super(pListener, pContext);
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<String> pParameter) {
        final IRestProcessor<IncomingParameters<String>, ReturnModel> processor;
        final IRestHandler<ReturnModel> handler;

        processor = new ShowPageProcessor();
        handler = new ShowPageHandler();

        // The manager gets both processor and handler; ShowPageHandler passes a success through
        // unchanged and turns a failure into a new SHOW_PAGE-typed model holding the exception.
        return new RestProcessorManager<IncomingParameters<String>,
            ReturnModel>(processor, handler).process(super.context, pParameter);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<String> pParameter) {
        return null;
    }

    @Override
    protected boolean isDaoValid(final ReturnModel pData) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return null;
    }

}
