/*
 * Fetches the show list from REST services: fromServices pairs a ShowListProcessor with a
 * ShowListHandler in a RestProcessorManager and returns that manager's result for the Context kept
 * by the base class. The DAO hooks return null or false, so no stored data is read or counted as
 * valid.
 */
package br.com.selsafen.business.entities.show.repository;

import android.content.Context;

import br.com.selsafen.business.entities.show.rest.handler.ShowListHandler;
import br.com.selsafen.business.entities.show.rest.processor.ShowListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class ShowListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

    public ShowListRepository(final IRepositoryListener<ReturnModel> pListener,
                              final Context pContext) {
        super(pListener, pContext);
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<Void> pParameter) {
        final IRestProcessor<IncomingParameters<Void>, ReturnModel> processor;
        final IRestHandler<ReturnModel> handler;

        processor = new ShowListProcessor();
        handler = new ShowListHandler();

        // The manager gets both processor and handler; ShowListHandler passes a success through
        // unchanged and turns a failure into a new SHOWS-typed model holding the exception.
        return new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(processor,
            handler).process(super.context, pParameter);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<Void> pParameter) {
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
