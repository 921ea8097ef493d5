/*
 * Sends a ContainerPlaylistMediaListVO to the remote service through a
 * MediaRemovePlaylistProcessor and handler combined in a RestProcessorManager. The result comes
 * back as a ReturnModel. The local hooks do nothing: fromDao returns null and isDaoValid is always
 * false.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.entities.media.rest.handler.MediaRemovePlaylistHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaRemovePlaylistProcessor;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistMediaListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class MediaRemovePlaylistRepository extends AbstractRepository<ContainerPlaylistMediaListVO, ReturnModel> {

    private ReturnModel returnModel;

    public MediaRemovePlaylistRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(ContainerPlaylistMediaListVO i) {
        return null;
    }

    /**
     * Fresh processor, handler and manager objects are created per call. The input and the context
     * are passed only to process, since the handler constructor takes nothing.
     */
    @Override
    protected ReturnModel fromServices(ContainerPlaylistMediaListVO i) {
        IRestProcessor<ContainerPlaylistMediaListVO, ReturnModel> restProcessor = new MediaRemovePlaylistProcessor();
        IRestHandler<ReturnModel> restHandler = new MediaRemovePlaylistHandler();
        RestProcessorManager<ContainerPlaylistMediaListVO, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    /**
     * Returns false regardless of r.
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
