/*
 * Fetches album data for an artist UID, carried as a String inside IncomingParameters, from a
 * remote service. fromDao returns null without touching storage, while isDaoValid returns true for
 * any result, that null included. fromServices builds an AlbumFindByArtistUidProcessor and a
 * handler tagged with EntityEnums.ALBUM_FIND_BY_ARTIST_UID, then runs them through a
 * RestProcessorManager with the repository's context.
 */
package br.com.selsafen.business.entities.album.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.album.rest.handler.AlbumFindByArtistUidHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumFindByArtistUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * <p>Busca um álbum pelo {@code Artist UID}.</p>
 * <p>Como regra de negócio, a requisição não vai para o banco de dados.</p>
 *
 */
public class AlbumFindByArtistUidRepository
    extends AbstractRepository<IncomingParameters<String>, ReturnModel>
{

    private ReturnModel model;

    public AlbumFindByArtistUidRepository(
        IRepositoryListener<ReturnModel> listener,
        Context context
    )
    {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<String> i)
    {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<String> i)
    {
        IRestProcessor<IncomingParameters<String>, ReturnModel> restProcessor = new AlbumFindByArtistUidProcessor();
        // The handler gets its command type at construction, while the processor takes no
        // arguments; the wrapped UID reaches both only through manager.process.
        IRestHandler<ReturnModel> restHandler = new AlbumFindByArtistUidHandler(EntityEnums.ALBUM_FIND_BY_ARTIST_UID);
        RestProcessorManager<IncomingParameters<String>, ReturnModel> manager;
        
        manager = new RestProcessorManager<>(restProcessor, restHandler);

        // A fresh manager is built per call, so consecutive lookups share no processor or handler
        // state.
        return manager.process(this.context, i);
    }

    @Override
    protected boolean isDaoValid(final ReturnModel result)
    {
        // Returns true unconditionally, for a null result as well.
        return true;
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return model;
    }

}
