/*
 * Loads the highlights of one page type from the network only. fromServices pairs a
 * HighlightsListProcessor, which builds and sends the request, with a HighlightsListHandler, which
 * converts each highlight's reference object. It hands both to a RestProcessorManager together
 * with the context and page type, and returns that manager's result. The DAO hooks hold no data:
 * fromDao and getInvalidDao return null and isDaoValid returns false, so a cached result is never
 * accepted.
 */
package br.com.selsafen.business.entities.highlights.repository;

import android.content.Context;

import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.business.entities.highlights.rest.handler.HighlightsListHandler;
import br.com.selsafen.business.entities.highlights.rest.processor.HighlightsListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class HighlightsListRepository extends AbstractRepository<HighlightPageType, ReturnModel> {

    public HighlightsListRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromServices(HighlightPageType param) {
        IRestProcessor<HighlightPageType, ReturnModel> processor = new HighlightsListProcessor();
        IRestHandler<ReturnModel> handler = new HighlightsListHandler();
        // A fresh processor and handler are built on every call, so the model the processor stores
        // is not reused from one load to the next.
        RestProcessorManager<HighlightPageType, ReturnModel> manager = new RestProcessorManager<HighlightPageType, ReturnModel>(processor, handler);
        return manager.process(context, param);
    }

    @Override
    protected ReturnModel fromDao(HighlightPageType param) {
        // nao implementa
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        // nao implementa
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // nao implementa
        return null;
    }

}
