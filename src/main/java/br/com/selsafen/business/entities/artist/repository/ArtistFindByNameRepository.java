/*
 * Looks up one artist by its name, either from the local database through three DAOs or from a
 * REST service, and wraps the outcome in a ReturnModel tagged ARTIST_FIND_BY_NAME. fromDao loads
 * the artist row and then attaches its genres and recorder labels. Any failure, including no
 * match, is stored as the model's exception rather than thrown. isDaoValid accepts a model only
 * when it carries a payload, and getInvalidDao hands back the model built by the latest fromDao
 * call. fromServices pairs a name processor with an ArtistHandler that gets the same artistDao.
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
import br.com.selsafen.business.entities.artist.rest.handler.ArtistHandler;
import br.com.selsafen.business.entities.artist.rest.processor.ArtistFindByNameProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class ArtistFindByNameRepository extends AbstractRepository<String, ReturnModel> {

    /**
     * Replaced on every fromDao call and returned later by getInvalidDao; it is null until fromDao
     * has run once.
     */
    private ReturnModel model;

    //===============
    // Daos
    //===============
    private ArtistDao artistDao;
    private ArtistGenreDao artistGenreDao;
    private ArtistRecorderLabelDao artistRecorderDao;

    public ArtistFindByNameRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);

        // Checked before any DAO is built, so a missing database manager fails construction
        // instead of leaving DAOs that cannot work.
        if (dbManager == null) {
            throw new Exception("DatabaseManager null");
        }

        this.artistDao = new ArtistDao(dbManager);
        this.artistGenreDao = new ArtistGenreDao(dbManager);
        this.artistRecorderDao = new ArtistRecorderLabelDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(String incoming) {

        model = new ReturnModel();
        model.setCommandType(EntityEnums.ARTIST_FIND_BY_NAME);

        try {
            Artist result = artistDao.findByStringField("name", incoming);

            if (result == null) {
                throw new ResultlessException("");
            }

            // Genres and labels are fetched only once the artist row exists, because both lookups
            // take the found artist as their key.
            result.setGenres(artistGenreDao.findByArtist(result));
            result.setRecorders(artistRecorderDao.findByArtist(result));

            model.setPayload(result);

        } catch (Exception x) {
            // SQL errors and the no-match case land here alike; the payload stays null, so
            // isDaoValid rejects this model.
            model.setException(x);
        }

        return model;
    }

    @Override
    protected ReturnModel fromServices(String incoming) {

        IRestProcessor<String, ReturnModel> restProcessor = new ArtistFindByNameProcessor();
        IRestHandler<ReturnModel> restHandler = new ArtistHandler(artistDao);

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
