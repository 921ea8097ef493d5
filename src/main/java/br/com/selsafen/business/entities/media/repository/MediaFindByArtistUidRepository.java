/*
 * Fetches media for an artist uid from the remote service only. fromServices wraps a
 * MediaFindByArtistUidProcessor and its handler in a RestProcessorManager and runs it with the
 * context and the request. On the local side, fromDao returns null and isDaoValid returns false.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.entities.media.rest.handler.MediaFindByArtistUidHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaFindByArtistUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class MediaFindByArtistUidRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

    private ReturnModel returnModel;

    /**
     * Construtor
     *
     * @param listener : Atributo do tipo {@link IRepositoryListener}
     * @param context  : Atributo do tipo {@link Context}
     */
    public MediaFindByArtistUidRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    /**
     * Each call builds a new processor, handler and manager. No DAO is passed to the handler from
     * here, unlike the album lookup.
     */
    @Override
    protected ReturnModel fromServices(IncomingParameters<String> i) {
        IRestProcessor<IncomingParameters<String>, ReturnModel> restProcessor = new MediaFindByArtistUidProcessor();
        IRestHandler<ReturnModel> restHandler = new MediaFindByArtistUidHandler();
        RestProcessorManager<IncomingParameters<String>, ReturnModel> restProcessorManager =
                new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<String> i) {
        return null;
    }

    /**
     * Returns false for any input, including null.
     */
    @Override
    protected boolean isDaoValid(ReturnModel r) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return returnModel;
    }
}
