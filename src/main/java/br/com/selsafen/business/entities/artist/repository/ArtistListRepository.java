/*
 * Reads a page of artists, either from the local database or from a REST service, and returns it
 * in a ReturnModel tagged ARTIST_LIST. The incoming parameters carry only an offset and a limit,
 * which fromDao passes straight to artistDao.list. Every artist in the returned list then gets its
 * genres and recorder labels attached by findDependencies. A null or empty list, like any DAO
 * error, is recorded as the model's exception, and isDaoValid then fails because the payload stays
 * null. getInvalidDao returns that last model, while fromServices uses a list processor with an
 * ArtistListHandler sharing artistDao.
 */
package br.com.selsafen.business.entities.artist.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.artist.dao.ArtistDao;
import br.com.selsafen.business.entities.artist.dao.ArtistGenreDao;
import br.com.selsafen.business.entities.artist.dao.ArtistRecorderLabelDao;
import br.com.selsafen.business.entities.artist.entity.Artist;
import br.com.selsafen.business.entities.artist.rest.handler.ArtistListHandler;
import br.com.selsafen.business.entities.artist.rest.processor.ArtistListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.sql.SQLException;
import java.util.List;

public class ArtistListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

    /**
     * Rebuilt on each fromDao call; getInvalidDao returns it, so it is null until fromDao has run.
     */
    private ReturnModel model;

    //===============
    // Daos
    //===============
    private ArtistDao artistDao;
    private ArtistGenreDao artistGenreDao;
    private ArtistRecorderLabelDao artistRecorderDao;

    public ArtistListRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);

        // The three DAOs below all need the manager, so a null one is refused before any is built.
        if (dbManager == null) {
            throw new Exception("DatabaseManager null");
        }

        this.artistDao = new ArtistDao(dbManager);
        this.artistGenreDao = new ArtistGenreDao(dbManager);
        this.artistRecorderDao = new ArtistRecorderLabelDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<Void> incoming) {

        model = new ReturnModel();
        model.setCommandType(EntityEnums.ARTIST_LIST);

        try {
            // Offset and limit go to the DAO unchanged; this class does no bounds checking on
            // them.
            List<Artist> result = artistDao.list(incoming.getOffset(), incoming.getLimit());

            // An empty page is treated the same as no page: both raise ResultlessException so the
            // payload is never an empty list.
            if (result == null || result.isEmpty()) {
                throw new ResultlessException("");
            }

            findDependencies(result);

            model.setPayload(result);

        } catch (Exception x) {
            model.setException(x);
        }

        return model;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<Void> incoming) {

        IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new ArtistListProcessor();
        IRestHandler<ReturnModel> restHandler = new ArtistListHandler(artistDao);

        return new RestProcessorManager<>(restProcessor, restHandler).process(context, incoming);
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return returnModel != null && returnModel.getPayload() != null;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    /**
     * Issues two queries per artist, genres then labels, so a page of 10 artists costs 20 lookups;
     * the first SQLException aborts the loop and leaves earlier artists filled in.
     */
    protected void findDependencies(List<Artist> result) throws SQLException {
        for (Artist vo : result) {
            vo.setGenres(artistGenreDao.findByArtist(vo));
            vo.setRecorders(artistRecorderDao.findByArtist(vo));
        }
    }

    /**
     * Replaces the DAO made in the constructor; fromServices hands artistDao to its handler, so
     * the replacement reaches both paths.
     */
    protected void setArtistDao(ArtistDao artistDao) {
        this.artistDao = artistDao;
    }

    protected void setArtistGenreDao(ArtistGenreDao artistGenreDao) {
        this.artistGenreDao = artistGenreDao;
    }

    protected void setArtistRecorderDao(ArtistRecorderLabelDao artistRecorderDao) {
        this.artistRecorderDao = artistRecorderDao;
    }
}
