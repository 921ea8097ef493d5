/*
 * Serves city lookups keyed by an incoming string, using the REST service only. fromServices pairs
 * a GetCityProcessor, which issues the request, with a CityHandler, which turns the response or a
 * failure into a ReturnModel. A RestProcessorManager runs the two with the repository's context.
 * The local-storage hooks hold no data: fromDao yields null and isDaoValid rejects every result.
 */
package br.com.selsafen.business.bo.user.city.repository;

import android.content.Context;

import br.com.selsafen.business.bo.user.city.rest.handler.CityHandler;
import br.com.selsafen.business.bo.user.city.rest.processor.GetCityProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class CityRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

    private ReturnModel model;

    public CityRepository(final IRepositoryListener<ReturnModel> repositoryListener, final Context context) throws Exception {
        super(repositoryListener, context);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<String> params) {
        return null;
    }

    /**
     * A new processor and handler are built on each call, so no request state carries over from
     * one lookup to the next.
     */
    @Override
    protected ReturnModel fromServices(final IncomingParameters<String> params) {
        final IRestProcessor<IncomingParameters<String>, ReturnModel> processor = new GetCityProcessor();
        final IRestHandler<ReturnModel> handler = new CityHandler();
        final RestProcessorManager<IncomingParameters<String>, ReturnModel> manager = new RestProcessorManager<>(
                processor, handler);
        return manager.process(context, params);
    }

    /**
     * Returns false for any input, null included, so a stored result is never accepted as valid.
     */
    @Override
    protected boolean isDaoValid(final ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
