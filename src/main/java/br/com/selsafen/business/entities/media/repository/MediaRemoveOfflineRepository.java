/*
 * Sends a MediaDTO to the remote service through a MediaRemoveOfflineProcessor and handler run by
 * a RestProcessorManager, and returns the resulting ReturnModel. fromDao returns null and
 * isDaoValid answers false for every model, so only fromServices does any work.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.rest.handler.MediaRemoveOfflineHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaRemoveOfflineProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class MediaRemoveOfflineRepository extends AbstractRepository<MediaDTO, ReturnModel> {

    private ReturnModel model;

    /**
     * Construtor Default
     *
     * @param listener : Atributo do tipo {@link IRepositoryListener}
     * @param context  : Atributo do tipo {@link Context}
     */
    public MediaRemoveOfflineRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(MediaDTO i) {
        return null;
    }

    /**
     * A new processor, handler and manager are built for each call. The handler takes no
     * arguments, so the DTO reaches this path only through process along with the context.
     */
    @Override
    protected ReturnModel fromServices(MediaDTO i) {
        IRestProcessor<MediaDTO, ReturnModel> restProcessor = new MediaRemoveOfflineProcessor();
        IRestHandler<ReturnModel> restHandler = new MediaRemoveOfflineHandler();
        RestProcessorManager<MediaDTO, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    /**
     * Constant false for any model, including null.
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
