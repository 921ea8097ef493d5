/*
 * Resolves a single featured item by uid, either from the local database or from the remote API.
 * fromDao reads by primary key and records success or failure in a ReturnModel kept in a field.
 * isDaoValid accepts that model only when it carries a payload, and getInvalidDao hands back the
 * same stored model. fromServices runs the REST processor with a handler bound to this
 * repository's FeaturedDao.
 */
package br.com.selsafen.business.entities.featured.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.featured.dao.FeaturedDao;
import br.com.selsafen.business.entities.featured.rest.handler.FeaturedHandler;
import br.com.selsafen.business.entities.featured.rest.processor.FeaturedFindByUidProcessor;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class FeaturedFindByUidRepository extends AbstractRepository<String, ReturnModel> {

    private FeaturedDao featuredDao;
    private ReturnModel model;

    public FeaturedFindByUidRepository(IRepositoryListener<ReturnModel> repositoryCallback, DatabaseManager databaseManager, Context context) throws Exception {
        super(repositoryCallback, context);
        // A null manager is rejected before any DAO is built, since the FeaturedDao constructor
        // calls getDaoOrm on it.
        if (databaseManager == null)
            throw new Exception("DatabaseManager null");

        this.featuredDao = new FeaturedDao(databaseManager);
    }

    @Override
    protected ReturnModel fromDao(String uid) {
        // realiza a busca no banco local
        FeaturedVO result;

        // A fresh model per call replaces the field, so getInvalidDao reflects only the latest
        // lookup, or null before any.
        model = new ReturnModel();
        model.setCommandType(EntityEnums.FEATURED_FIND_BY_UID);

        try {
            result = featuredDao.findByPrimaryKey(uid);
            // A missing row becomes a ResultlessException with an empty message, so it lands in
            // the model's exception like any DAO error and the payload stays null.
            if (result == null)
                throw new ResultlessException("");

            model.setPayload(result);
        } catch (Exception e) {
            model.setException(e);
        }

        return model;
    }

    @Override
    protected ReturnModel fromServices(String params) {

        // processa o featured pela api
        IRestProcessor<String, ReturnModel> restProcessor = new FeaturedFindByUidProcessor();
        // The handler receives the same FeaturedDao that fromDao reads, including one set through
        // setFeaturedDao.
        IRestHandler<ReturnModel> restHandler = new FeaturedHandler(featuredDao);

        return new RestProcessorManager<String, ReturnModel>(restProcessor, restHandler).process(context, params);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return result != null && result.getPayload() != null;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    protected void setFeaturedDao(FeaturedDao featuredDao) {
        this.featuredDao = featuredDao;
    }
}
