/*
 * Finds an album by name, either by reading the local database through AlbumDAO and attaching its
 * artists and genres from AlbumArtistDao and AlbumGenreDao, or by asking a remote service through
 * a RestProcessorManager. All three DAOs are built on the DatabaseManager given to the
 * constructor, and the remote handler receives the same AlbumDAO. fromDao records success or
 * failure in the model field, which getInvalidDao hands back, and isDaoValid accepts a result only
 * when it carries a payload.
 */
package br.com.selsafen.business.entities.album.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.album.dao.AlbumArtistDao;
import br.com.selsafen.business.entities.album.dao.AlbumDAO;
import br.com.selsafen.business.entities.album.dao.AlbumGenreDao;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.album.rest.handler.AlbumHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumFindByNameProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Busca um álbum pela propriedade {@code Name}.
 *
 */
public class AlbumFindByNameRepository
    extends AbstractRepository<String, ReturnModel>
{
    private ReturnModel model;
    private AlbumDAO albumDAO;
    private AlbumGenreDao genreDao;
    private AlbumArtistDao artistDao;

    public AlbumFindByNameRepository(
        final IRepositoryListener<ReturnModel> listener,
        final DatabaseManager databaseManager,
        final Context context
    )
        throws Exception
    {
        super(listener, context);
        // Checked after the superclass constructor has run, so no DAO is ever built on a null
        // manager; the caller gets a checked Exception instead.
        if (databaseManager == null) {
            throw new Exception("DatabaseManager null");
        }
        this.albumDAO = new AlbumDAO(databaseManager);
        this.artistDao = new AlbumArtistDao(databaseManager);
        this.genreDao = new AlbumGenreDao(databaseManager);
    }


    @Override
    protected ReturnModel fromDao(String i)
    {
        // Each call replaces the previous model, so getInvalidDao reflects only the latest local
        // lookup.
        this.model = new ReturnModel();
        this.model.setCommandType(EntityEnums.ALBUM_FIND_BY_NAME);
        try {
            // Matches the field named "name" against the given string; a miss returns null and is
            // turned into a ResultlessException with an empty message just below.
            Album result = this.albumDAO.findByStringField("name", i);
            if (result == null) {
                throw new ResultlessException("");
            }
            // Artists and genres are loaded only after the album is found, because both lookups
            // take the found album as their argument.
            result.setArtists(artistDao.findByAlbum(result));
            result.setGenres(genreDao.findByAlbum(result));
            this.model.setPayload(result);
        }
        catch (Exception e) {
            // A miss or any DAO exception lands here; setPayload is then skipped, so isDaoValid
            // rejects this model and the exception travels inside it rather than being thrown.
            this.model.setException(e);
        }
        return this.model;
    }

    @Override
    protected ReturnModel fromServices(String incoming)
    {
        IRestProcessor<String, ReturnModel> restProcessor = new AlbumFindByNameProcessor();
        // The handler gets the same AlbumDAO used for local reads.
        IRestHandler<ReturnModel> restHandler = new AlbumHandler(this.albumDAO);
        RestProcessorManager<String, ReturnModel> manager;
        
        manager = new RestProcessorManager<>(restProcessor, restHandler);
        return manager.process(this.context, incoming);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result)
    {
        return result != null && result.getPayload() != null;
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return this.model;
    }

    // <editor-fold defaultstate="collapsed" desc="Getters & Setters">
    protected void setAlbumDAO(AlbumDAO albumDAO)
    {
        // Replaces the DAO built in the constructor; later fromDao and fromServices calls use the
        // new one.
        this.albumDAO = albumDAO;
    }

    protected void setArtistDao(AlbumArtistDao artistDao)
    {
        // Replaces the artist DAO used by fromDao to fill an album's artists.
        this.artistDao = artistDao;
    }

    protected void setGenreDao(AlbumGenreDao genreDao)
    {
        // Replaces the genre DAO used by fromDao to fill an album's genres.
        this.genreDao = genreDao;
    }
    // </editor-fold>
}
