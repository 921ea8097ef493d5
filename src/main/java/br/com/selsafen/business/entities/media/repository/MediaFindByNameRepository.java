/*
 * Finds one Media by its name, either by reading the local database through four DAOs that share
 * one DatabaseManager or by calling the remote service. fromDao fetches the media, fills its
 * album, artists and genres from their own DAOs, and stores either the finished media or the
 * exception in a new ReturnModel. isDaoValid accepts any model with a payload, and getInvalidDao
 * returns the last model fromDao built.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.media.dao.MediaAlbumDao;
import br.com.selsafen.business.entities.media.dao.MediaArtistDao;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.dao.MediaGenreDao;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.rest.handler.MediaHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaFindByNameProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class MediaFindByNameRepository extends AbstractRepository<String, ReturnModel> {

    private MediaDao mediaDao;
    private MediaAlbumDao albumDao;
    private MediaArtistDao artistDao;
    private MediaGenreDao genreDao;
    private ReturnModel model;

    /**
     * All four DAOs share the given manager. A null manager fails construction before any DAO
     * exists.
     */
    public MediaFindByNameRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
                                   Context context) throws Exception {
        super(listener, context);
        if (dbManager == null) {
            throw new Exception("DatabaseManager null");
        }
        mediaDao = new MediaDao(dbManager);
        albumDao = new MediaAlbumDao(dbManager);
        artistDao = new MediaArtistDao(dbManager);
        genreDao = new MediaGenreDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(String i) {
        model = new ReturnModel();
        model.setCommandType(EntityEnums.MEDIA_FIND_BY_NAME);
        try {
            // The DAO is asked for the field "name" matching the input. A null result is turned
            // into a ResultlessException below.
            Media result = mediaDao.findByStringField("name", i);
            if(result == null){
                throw new ResultlessException("");
            }
            // The three related lookups run only after a media is found, and setPayload comes
            // after all of them. A failure in any lookup therefore leaves the model with its
            // exception and without a partly filled media.
            result.setAlbum(albumDao.findByMedia(result));
            result.setArtists(artistDao.findByMedia(result));
            result.setGenres(genreDao.findByMedia(result));
            model.setPayload(result);
        }catch (Exception ex){
            model.setException(ex);
        }
        return model;
    }

    @Override
    protected ReturnModel fromServices(String i) {
        IRestProcessor<String, ReturnModel> restProcessor = new MediaFindByNameProcessor();
        // MediaHandler gets the same MediaDao that fromDao reads, including one swapped in through
        // setMediaDao.
        IRestHandler<ReturnModel> restHandler = new MediaHandler(mediaDao);
        RestProcessorManager<String, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel r) {
        // True exactly when r is non-null and carries a payload, which fromDao sets only after
        // every lookup has succeeded.
        return !(r == null || r.getPayload() == null);
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    /**
     * The protected setters swap individual DAOs after construction. fromDao uses whatever each
     * field holds at call time.
     */
    protected void setMediaDao(MediaDao mediaDao) {
        this.mediaDao = mediaDao;
    }

    protected void setAlbumDao(MediaAlbumDao albumDao) {
        this.albumDao = albumDao;
    }

    protected void setArtistDao(MediaArtistDao artistDao) {
        this.artistDao = artistDao;
    }

    protected void setGenreDao(MediaGenreDao genreDao) {
        this.genreDao = genreDao;
    }
}
