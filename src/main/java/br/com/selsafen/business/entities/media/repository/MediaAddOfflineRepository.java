/*
 * Sends a MediaListDTO to the remote service through a processor and handler pair and returns the
 * resulting ReturnModel. The local hooks contribute nothing: fromDao yields null and isDaoValid
 * answers false for every model. That leaves fromServices as the only hook here that does any
 * work.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.media.rest.handler.MediaAddOfflineHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaAddOfflineProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class MediaAddOfflineRepository extends AbstractRepository<MediaListDTO, ReturnModel> {

    private ReturnModel model;

    /**
     * Construtor Default
     *
     * @param listener : Atributo do tipo {@link IRepositoryListener}
     * @param context  : Atributo do tipo {@link Context}
     */
    public MediaAddOfflineRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(MediaListDTO i) {
        return null;
    }

    /**
     * A new processor, handler and manager are built on every call, so no request state carries
     * over between calls. Unlike the sibling repositories, the handler is also given the input
     * list when it is constructed.
     */
    @Override
    protected ReturnModel fromServices(MediaListDTO i) {
        IRestProcessor<MediaListDTO, ReturnModel> restProcessor = new MediaAddOfflineProcessor();
        IRestHandler<ReturnModel> restHandler = new MediaAddOfflineHandler(i);
        RestProcessorManager<MediaListDTO, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    /**
     * Constant false whatever r holds, including null.
     */
    @Override
    protected boolean isDaoValid(ReturnModel r) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
