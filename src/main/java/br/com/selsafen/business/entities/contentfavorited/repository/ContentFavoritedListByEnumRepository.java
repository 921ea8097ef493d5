/*
 * Lists the favorites of one kind for the `AbstractRepository` base through two paths. `fromDao`
 * queries by kind and wraps the list or the caught exception in a `ReturnModel` whose command type
 * is the requested kind. `fromServices` runs the list-by-kind REST processor with a list handler
 * given the same `ContentFavoritedDao`. `isDaoValid` accepts only a model with a non-null payload.
 * `getInvalidDao` returns the model from the last `fromDao` call.
 */
package br.com.selsafen.business.entities.contentfavorited.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.contentfavorited.dao.ContentFavoritedDao;
import br.com.selsafen.business.entities.contentfavorited.rest.handler.ContentFavoritedListHandler;
import br.com.selsafen.business.entities.contentfavorited.rest.processor.ContentFavoritedListByEnumProcessor;
import br.com.selsafen.business.entities.contentfavorited.vo.ContentFavoritedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class ContentFavoritedListByEnumRepository extends AbstractRepository<EntityEnums, ReturnModel> {

    /**
     * Holds the model from the most recent `fromDao` call; `getInvalidDao` returns it, so it is
     * null until `fromDao` has run.
     */
    private ReturnModel model;

    private ContentFavoritedDao favoritedDao;

    public ContentFavoritedListByEnumRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);

        if (dbManager == null) {
            // Checked here because the `ContentFavoritedDao` constructor calls
            // `dbManager.getDaoOrm` and would otherwise fail less clearly.
            throw new Exception("DatabaseManager null");
        }

        favoritedDao = new ContentFavoritedDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(EntityEnums favoritedEnum) {
        model = new ReturnModel();
        // Unlike the find-by-uid repository, the command type is the requested kind itself, for
        // example `CONTENT_FAVORITED_ALBUMS`, not a fixed command value.
        model.setCommandType(favoritedEnum);

        try {
            List<ContentFavoritedVO> result = favoritedDao.findByContentFavoritedEnum(favoritedEnum);
            // An empty list counts as no result, just like null: the model gets a
            // `ResultlessException` and no payload, so `isDaoValid` rejects it.
            if (result == null || result.isEmpty())
                throw new ResultlessException("");

            model.setPayload(result);
        } catch (Exception e) {
            model.setException(e);
        }

        return model;
    }

    @Override
    protected ReturnModel fromServices(EntityEnums favoritedEnum) {
        IRestProcessor<EntityEnums, ReturnModel> restProcessor = new ContentFavoritedListByEnumProcessor();
        // The handler gets this repository's DAO, so a swap through `setFavoritedDao` also reaches
        // the service path.
        IRestHandler<ReturnModel> restHandler = new ContentFavoritedListHandler(favoritedDao);

        return new RestProcessorManager<>(restProcessor, restHandler).process(context, favoritedEnum);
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
