/*
 * Finds one Media by its primary key, either by reading the local database through four DAOs built
 * from one DatabaseManager or by calling the remote service. fromDao loads the media row and then
 * attaches its album, artists and genres from their own DAOs. It wraps the finished media, or any
 * exception raised on the way, in a fresh ReturnModel that getInvalidDao later returns. isDaoValid
 * accepts any model carrying a payload.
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
import br.com.selsafen.business.entities.media.rest.processor.MediaFindByUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repositório que obtém um {@link Media} de acordo com seu id,
 * consultando o DAO, e se não houver o item, faz uma requisição a API
 *
 */
public class MediaFindByUidRepository extends AbstractRepository<String, ReturnModel> {

    private MediaDao mediaDao;
    private MediaAlbumDao albumDao;
    private MediaArtistDao artistDao;
    private MediaGenreDao genreDao;
    private ReturnModel model;

    /**
     * The four DAOs are created only after the null check, all from the same manager. A null
     * manager throws a plain Exception.
     */
    public MediaFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager,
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
        // Each call replaces the stored model, so getInvalidDao always reflects the latest local
        // lookup.
        model = new ReturnModel();
        model.setCommandType(EntityEnums.MEDIA_FIND_BY_UID);
        try {
            // The input string is used directly as the primary key. A missing row becomes a
            // ResultlessException, which the catch below stores in the model.
            Media result = mediaDao.findByPrimaryKey(i);
            if(result == null){
                throw new ResultlessException("");
            }
            // setPayload comes after all three related lookups. An exception from any of them is
            // caught and stored, and the model is left without a partially filled media.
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
        IRestProcessor<String, ReturnModel> restProcessor = new MediaFindByUidProcessor();
        // The handler shares this repository's MediaDao, so a DAO replaced through setMediaDao is
        // also used on this path.
        IRestHandler<ReturnModel> restHandler = new MediaHandler(mediaDao);
        RestProcessorManager<String, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel r) {
        // Only a non-null model with a payload counts. A lookup that ended in an exception has no
        // payload here, because setPayload is never reached.
        return !(r == null || r.getPayload() == null);
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    /**
     * The protected setters replace individual DAOs after construction. Each fromDao call reads
     * the fields as they are at that moment.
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
