/*
 * Sends an AlbumListDTO, wrapped in IncomingParameters, to a remote service and returns the
 * resulting ReturnModel. There is no local step: fromDao returns null and isDaoValid returns false
 * for every result. fromServices builds a processor, a handler seeded with the wrapped list, and a
 * RestProcessorManager that runs both with the repository's context.
 */
package br.com.selsafen.business.entities.album.repository;

import android.content.Context;

import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.album.rest.handler.AlbumAddOfflineHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumAddOfflineProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class AlbumAddOfflineRepository extends AbstractRepository<IncomingParameters<AlbumListDTO>, ReturnModel>
{

    private ReturnModel model;

    public AlbumAddOfflineRepository(
        IRepositoryListener<ReturnModel> listener,
        Context context
    )
    {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<AlbumListDTO> i)
    {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<AlbumListDTO> i)
    {
        IRestProcessor<IncomingParameters<AlbumListDTO>, ReturnModel> restProcessor = new AlbumAddOfflineProcessor();
        // The handler receives the unwrapped list from i.getIncoming(), so i must be non-null here
        // or this line throws a NullPointerException.
        IRestHandler<ReturnModel> restHandler = new AlbumAddOfflineHandler(i.getIncoming());
        RestProcessorManager<IncomingParameters<AlbumListDTO>, ReturnModel> manager;

        manager = new RestProcessorManager<>(restProcessor, restHandler);

        // A new processor, handler and manager are built on each call, so no request state carries
        // over from one call to the next.
        return manager.process(this.context, i);
    }

    @Override
    protected boolean isDaoValid(final ReturnModel result)
    {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return model;
    }

}
