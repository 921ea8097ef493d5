/*
 * Sends an AlbumDTO to a remote service and returns the ReturnModel it produces, with no local
 * step: fromDao returns null and isDaoValid returns false for every result. fromServices builds an
 * AlbumRemoveOfflineProcessor and an AlbumRemoveOfflineHandler, wraps them in a
 * RestProcessorManager and runs it with the repository's context and the DTO.
 */
package br.com.selsafen.business.entities.album.repository;

import android.content.Context;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.rest.handler.AlbumRemoveOfflineHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumRemoveOfflineProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class AlbumRemoveOfflineRepository
    extends AbstractRepository<AlbumDTO, ReturnModel>
{
    private ReturnModel model;
    
    public AlbumRemoveOfflineRepository (
        final IRepositoryListener<ReturnModel> listener,
        final Context context
    )
    {
        super(listener, context);
    }
        
    @Override
    protected ReturnModel fromDao(final AlbumDTO i)
    {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final AlbumDTO i)
    {
        IRestProcessor<AlbumDTO, ReturnModel> restProcessor = new AlbumRemoveOfflineProcessor();
        // Unlike the offline-add handler, this one takes no constructor input; the DTO reaches the
        // processing only through manager.process.
        IRestHandler<ReturnModel> restHandler = new AlbumRemoveOfflineHandler();
        RestProcessorManager<AlbumDTO, ReturnModel> manager;
        
        manager = new RestProcessorManager<>(restProcessor, restHandler);
        
        // Fresh objects per call mean nothing from one removal is kept for the next.
        return manager.process(this.context, i);
    }

    @Override
    protected boolean isDaoValid(final ReturnModel result)
    {
        // Returns false whatever the result, including the null that fromDao yields.
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return model;
    }
    
}
