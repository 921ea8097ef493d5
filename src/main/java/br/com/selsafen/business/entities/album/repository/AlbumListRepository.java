/*
 * Lists albums page by page, using the offset and limit carried in IncomingParameters<Void>, from
 * the local database or from a remote service. fromDao reads a page with AlbumDAO, then
 * findDependencies fills each album's artists and genres from the two other DAOs built on the same
 * DatabaseManager. isDaoValid checks for the absence of an exception rather than for a payload,
 * and an empty page fails it only because fromDao turns that case into an exception. fromServices
 * hands the same AlbumDAO to AlbumListHandler.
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
import br.com.selsafen.business.entities.album.rest.handler.AlbumListHandler;
import br.com.selsafen.business.entities.album.rest.processor.AlbumListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.sql.SQLException;
import java.util.List;

public class AlbumListRepository
    extends AbstractRepository<IncomingParameters<Void>, ReturnModel>
{
    private AlbumDAO dao;
    private ReturnModel model;
    private AlbumGenreDao genreDao;
    private AlbumArtistDao artistDao;

    public AlbumListRepository(
        final IRepositoryListener<ReturnModel> listener,
        final DatabaseManager databaseManager,
        final Context context
    )
        throws Exception
    {
        super(listener, context);
        // Checked after the superclass constructor, so no DAO is created on a null manager.
        if (databaseManager == null) {
            throw new Exception("DatabaseManager null");
        }
        this.dao = new AlbumDAO(databaseManager);
        this.artistDao = new AlbumArtistDao(databaseManager);
        this.genreDao = new AlbumGenreDao(databaseManager);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<Void> incoming)
    {
        // A fresh model per call means getInvalidDao returns only the latest local outcome.
        this.model = new ReturnModel();
        this.model.setCommandType(EntityEnums.ALBUM_LIST);
        try {
            // Offset and limit are passed to the DAO unchanged from the parameters.
            List<Album> result = this.dao.list(incoming.getOffset(), incoming.getLimit());
            // Both a null and an empty list become a ResultlessException, so an empty page is
            // reported as an error and fails isDaoValid.
            if (result == null || result.isEmpty()) {
                throw new ResultlessException("");
            }
            // Dependencies are filled before the payload is set, so a SQLException here leaves the
            // model with an exception and no list.
            this.findDependencies(result);
            this.model.setPayload(result);
        }
        catch (Exception e) {
            this.model.setException(e);
        }
        return this.model;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<Void> incoming)
    {
        IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new AlbumListProcessor();
        // The handler receives the same AlbumDAO used for local listing.
        IRestHandler<ReturnModel> restHandler = new AlbumListHandler(this.dao);
        RestProcessorManager<IncomingParameters<Void>, ReturnModel> manager;

        manager = new RestProcessorManager<>(restProcessor, restHandler);
        return manager.process(this.context, incoming);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result)
    {
        // Passes any non-null model whose exception is unset.
        return result != null && result.getException() == null;
    }

    @Override
    protected ReturnModel getInvalidDao()
    {
        return this.model;
    }
    
    /**
     * Makes two DAO calls per album, one for artists and one for genres, so a page of 10 albums
     * costs 20 calls. The albums in the list are changed in place, and the first SQLException
     * stops the loop, leaving earlier albums filled and later ones not.
     */
    protected void findDependencies(final List<Album> result)
        throws SQLException
    {
        for (Album vo : result) {
            vo.setArtists(artistDao.findByAlbum(vo));
            vo.setGenres(genreDao.findByAlbum(vo));
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Getters & Setters">
    protected void setDao(AlbumDAO dao)
    {
        // Replaces the DAO built in the constructor for later fromDao and fromServices calls.
        this.dao = dao;
    }

    protected void setArtistDao(AlbumArtistDao artistDao)
    {
        // Replaces the artist DAO used by findDependencies.
        this.artistDao = artistDao;
    }

    protected void setGenreDao(AlbumGenreDao genreDao)
    {
        // Replaces the genre DAO used by findDependencies.
        this.genreDao = genreDao;
    }
    // </editor-fold>
}
