/*
 * Loads one page of Media for an album uid, either from the local MediaDao or through a REST
 * processor and handler. fromDao records the request, puts the uid into the shared Album, queries
 * the page by offset and limit, and captures any failure inside a ReturnModel instead of throwing.
 * isDaoValid judges whether that page is full enough using the parameters fromDao stored, so
 * fromDao must have run for the same request first. fromServices gives its handler the same
 * MediaDao.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.album.entity.Album;
import br.com.selsafen.business.entities.media.dao.MediaDao;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.rest.handler.MediaFindByAlbumUidHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaFindByAlbumUidProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

/**
 * Repositório responsável por obter uma lista de {@link Media}, de acordo com seu {@link Album} pai,
 * consultando primeiro o DAO, e conforme os parâmetros de entrada, fazendo uma requisição a API
 *
 */
public class MediaFindByAlbumUidRepository extends AbstractRepository<IncomingParameters<String>, ReturnModel> {

    /**
     * album and albumParameters are reused by every fromDao call, and each call overwrites the album uid.
     */
    private Album album;
    private MediaDao mediaDao;

    private IncomingParameters<String> incomingParameters;
    private IncomingParameters<Album> albumParameters;
    private ReturnModel model;

    /**
     * A null dbManager aborts construction with a plain Exception, so every instance holds a
     * MediaDao unless setMediaDao later replaces it.
     */
    public MediaFindByAlbumUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);
        album = new Album();
        albumParameters = new IncomingParameters<>();
        if (dbManager == null) {
            throw new Exception("DatabaseManager null");
        }
        mediaDao = new MediaDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<String> i) {
        // Kept so isDaoValid can read offset and limit. Until fromDao has run once, this field is
        // null.
        incomingParameters = i;
        this.album.setUid(i.getIncoming());
        this.albumParameters.setIncoming(this.album);
        // A new model is made per call and remembered in the field, so getInvalidDao returns the
        // most recent local result.
        model = new ReturnModel();
        model.setCommandType(EntityEnums.MEDIA_FIND_BY_ALBUM_UID);
        try {
            List<Media> result = mediaDao.findByAlbum(albumParameters.getIncoming(), i.getOffset(), i.getLimit());
            // Null and empty lists both become a ResultlessException, so the returned model
            // carries an exception and no payload rather than an empty list.
            if(result == null || result.isEmpty()){
                throw new ResultlessException("");
            }
            model.setPayload(result);
        }catch (Exception ex){
            model.setException(ex);
        }
        return model;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<String> i) {
        IRestProcessor<IncomingParameters<String>, ReturnModel> restProcessor = new MediaFindByAlbumUidProcessor();
        // The handler receives the DAO and the original request, so it is given the same DAO that
        // fromDao reads.
        IRestHandler<ReturnModel> restHandler = new MediaFindByAlbumUidHandler(mediaDao, i);
        RestProcessorManager<IncomingParameters<String>, ReturnModel> restProcessorManager = new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel r) {
        boolean result = false;
        if (r != null && r.getPayload() != null) {
            List<Media> list = (List<Media>) r.getPayload();
            // The cached page counts only when it holds at least limit minus offset items. For
            // example, offset 20 and limit 40 need 20 items, so 15 cached items fail. When limit
            // is not above offset, the threshold is zero or less and any non-null list passes.
            if (list.size() >= incomingParameters.getLimit() - incomingParameters.getOffset()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    /**
     * Replaces the DAO used by fromDao and by handlers built in later fromServices calls.
     */
    protected void setMediaDao(MediaDao mediaDao) {
        this.mediaDao = mediaDao;
    }
}
