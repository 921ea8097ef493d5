/*
 * Resolves a page of featured items, either from the local database or from the remote API, using
 * the offset and limit carried by IncomingParameters. fromDao lists rows and stores the outcome in
 * a ReturnModel field. isDaoValid accepts that model only when a payload is present, and
 * getInvalidDao returns the stored model. fromServices runs the list REST processor with a handler
 * bound to this repository's FeaturedDao.
 */
package br.com.selsafen.business.entities.featured.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.featured.dao.FeaturedDao;
import br.com.selsafen.business.entities.featured.rest.handler.FeaturedListHandler;
import br.com.selsafen.business.entities.featured.rest.processor.FeaturedListProcessor;
import br.com.selsafen.business.entities.featured.vo.FeaturedVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class FeaturedListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

    private FeaturedDao featuredDao;
    private ReturnModel model;

    public FeaturedListRepository(IRepositoryListener<ReturnModel> repositoryCallback, DatabaseManager databaseManager, Context context) throws Exception {
        super(repositoryCallback, context);

        // Null is rejected up front because the FeaturedDao constructor calls getDaoOrm on the
        // manager.
        if (databaseManager == null)
            throw new Exception("DatabaseManager null");

        this.featuredDao = new FeaturedDao(databaseManager);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<Void> params) {

        // Each call replaces the stored model, so getInvalidDao returns the result of the latest
        // listing, or null if fromDao has not run.
        model = new ReturnModel();
        model.setCommandType(EntityEnums.FEATURED_LIST);

        List<FeaturedVO> resultList;

        try {
            // realiza a busca no banco local
            resultList = featuredDao.list(params.getOffset(), params.getLimit());

            // An empty page is handled like a missing one: both become a ResultlessException,
            // which leaves the payload null so isDaoValid rejects the model.
            if (resultList == null || resultList.isEmpty()) {
                throw new ResultlessException("");
            }

            // configura o model
            model.setPayload(resultList);
        } catch (Exception e) {

            model.setException(e);
        }

        return model;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<Void> params) {

        // prossesa a lista de featureds pela api
        IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new FeaturedListProcessor();
        IRestHandler<ReturnModel> restHandler = new FeaturedListHandler(featuredDao);

        return new RestProcessorManager<IncomingParameters<Void>, ReturnModel>(restProcessor, restHandler).process(context, params);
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
