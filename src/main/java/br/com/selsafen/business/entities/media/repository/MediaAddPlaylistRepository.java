/*
 * Submits a ContainerMediaListVO to the remote service and returns its ReturnModel, wrapping a
 * MediaAddPlaylistProcessor and a MediaAddPlaylistHandler in a RestProcessorManager. fromDao
 * returns null and isDaoValid answers false for every model, so nothing is ever read locally.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.entities.media.rest.handler.MediaAddPlaylistHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaAddPlaylistProcessor;
import br.com.selsafen.business.entities.playlist.dto.ContainerMediaListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class MediaAddPlaylistRepository extends AbstractRepository<ContainerMediaListVO, ReturnModel> {

    private ReturnModel returnModel;

    public MediaAddPlaylistRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(ContainerMediaListVO i) {
        return null;
    }

    /**
     * A new processor, handler and manager are built per call. The handler takes no arguments
     * here, so the input reaches this path only through process, together with the context.
     */
    @Override
    protected ReturnModel fromServices(ContainerMediaListVO i) {
        IRestProcessor<ContainerMediaListVO, ReturnModel> restProcessor = new MediaAddPlaylistProcessor();
        IRestHandler<ReturnModel> restHandler = new MediaAddPlaylistHandler();
        RestProcessorManager<ContainerMediaListVO, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    /**
     * Constant false whatever r holds.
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
