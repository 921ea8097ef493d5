/*
 * Fetches one favorite by uid for the `AbstractRepository` base through two paths. `fromDao` reads
 * the favorite by primary key and wraps either the favorite or the caught exception in a
 * `ReturnModel` tagged `CONTENT_FAVORITED_FIND_BY_UID`. `fromServices` runs the find-by-uid REST
 * processor with a handler given the same `ContentFavoritedDao`. `isDaoValid` accepts only a model
 * with a non-null payload. `getInvalidDao` hands back the model from the last `fromDao` call.
 */
package br.com.selsafen.business.entities.contentfavorited.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.contentfavorited.dao.ContentFavoritedDao;
import br.com.selsafen.business.entities.contentfavorited.rest.handler.ContentFavoritedHandler;
import br.com.selsafen.business.entities.contentfavorited.rest.processor.ContentFavoritedFindByUidProcessor;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class ContentFavoritedFindByUidRepository extends AbstractRepository<String, ReturnModel> {

    /**
     * Holds the model from the most recent `fromDao` call; `getInvalidDao` returns it, so it is
     * null until `fromDao` has run.
     */
    private ReturnModel model;

    private ContentFavoritedDao favoritedDao;

    public ContentFavoritedFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);

        // Checked here because the `ContentFavoritedDao` constructor calls `dbManager.getDaoOrm`
        // and would otherwise fail less clearly.
        if (dbManager == null) {
            throw new Exception("DatabaseManager null");
        }

        favoritedDao = new ContentFavoritedDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(String id) {
        model = new ReturnModel();
        model.setCommandType(EntityEnums.CONTENT_FAVORITED_FIND_BY_UID);

        try {
            ContentFavoritedVO result = favoritedDao.findByPrimaryKey(id);

            if (result == null) {
                // A missing row becomes a `ResultlessException`, so the model carries an exception
                // and a null payload, which `isDaoValid` then rejects.
                throw new ResultlessException("");
            }

            model.setPayload(result);
        } catch (Exception e) {
            model.setException(e);
        }

        return model;
    }

    @Override
    protected ReturnModel fromServices(String id) {
        IRestProcessor<String, ReturnModel> restProcessor = new ContentFavoritedFindByUidProcessor();
        // The handler gets this repository's DAO, so a swap through `setFavoritedDao` also reaches
        // the service path.
        IRestHandler<ReturnModel> restHandler = new ContentFavoritedHandler(favoritedDao);

        return new RestProcessorManager<>(restProcessor, restHandler).process(context, id);
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return (returnModel != null && returnModel.getPayload() != null);
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    /**
     * Replaces the DAO built in the constructor; later `fromDao` and `fromServices` calls both use
     * the new one.
     */
    protected void setFavoritedDao(ContentFavoritedDao favoritedDao) {
        this.favoritedDao = favoritedDao;
    }
}
