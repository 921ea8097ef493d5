/*
 * Forwards a ContainerAlbumListVO to a remote service and returns the resulting ReturnModel. There
 * is no local lookup: fromDao returns null and isDaoValid returns false for any input.
 * fromServices pairs an AlbumAddPlaylistProcessor with an AlbumAddPlaylistHandler inside a
 * RestProcessorManager and runs them with the repository's context.
 */
package br.com.selsafen.business.entities.album.repository;

import android.content.Context;

import br.com.selsafen.business.entities.album.rest.handler.AlbumAddPlaylistHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumAddPlaylistProcessor;
import br.com.selsafen.business.entities.playlist.dto.ContainerAlbumListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class AlbumAddPlaylistRepository
    extends AbstractRepository<ContainerAlbumListVO, ReturnModel>
{

    private ReturnModel returnModel;

    public AlbumAddPlaylistRepository(
        final IRepositoryListener<ReturnModel> listener,
        final Context context
    )
    {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(final ContainerAlbumListVO incoming)
    {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final ContainerAlbumListVO incoming)
    {
        IRestProcessor<ContainerAlbumListVO, ReturnModel> restProcessor = new AlbumAddPlaylistProcessor();
        // Unlike the offline-add repository, this handler is built without the request data; the
        // container reaches the processing only through the manager's process call.
        IRestHandler<ReturnModel> restHandler = new AlbumAddPlaylistHandler();
        RestProcessorManager<ContainerAlbumListVO, ReturnModel> manager;
        manager = new RestProcessorManager<>(restProcessor, restHandler);
        return manager.process(this.context, incoming);
    }

    /**
     * Returns false whatever the result, including the null that fromDao yields.
     */
    @Override
    protected boolean isDaoValid(ReturnModel result)
    {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return returnModel;
    }
}
