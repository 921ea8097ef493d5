/*
 * Loads the release highlights, either from the local highlight table or from the network. One
 * HighlightDao, built from the DatabaseManager in the constructor, serves both paths. fromDao
 * reads every stored row, and fromServices passes the same DAO to the HighlightsReleaseListHandler
 * so fetched highlights are saved through it. The model field holds the last result built by
 * fromDao, which getInvalidDao hands back.
 */
package br.com.selsafen.business.entities.highlights.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.highlights.dao.HighlightDao;
import br.com.selsafen.business.entities.highlights.entity.Highlight;
import br.com.selsafen.business.entities.highlights.rest.handler.HighlightsReleaseListHandler;
import br.com.selsafen.business.entities.highlights.rest.processor.HighlightsReleaseListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

public class HighlightsReleaseListRepository extends AbstractRepository<Void, ReturnModel> {

    private HighlightDao highlightDao;
    private ReturnModel model;

    public HighlightsReleaseListRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);
        highlightDao = new HighlightDao(dbManager);
    }

    @Override
    protected ReturnModel fromDao(Void param) {
        // A new model is made on each read, and the field keeps it so getInvalidDao can return
        // this exact result.
        model = new ReturnModel();
        try {
            List<Highlight> result = highlightDao.selectAll();
            // An empty table is treated as a failure: the ResultlessException is stored on the
            // model with no payload, so isDaoValid rejects it. Example: selectAll returns an empty
            // list, the payload stays null, and isDaoValid returns false.
            if (result == null || result.isEmpty()) {
                throw new ResultlessException("");
            }
            model.setPayload(result);
        } catch (Exception throwable) {
            model.setException(throwable);
        }
        return model;
    }

    @Override
    protected ReturnModel fromServices(Void param) {
        IRestProcessor<Void, ReturnModel> processor = new HighlightsReleaseListProcessor();
        IRestHandler<ReturnModel> handler = new HighlightsReleaseListHandler(highlightDao);
        RestProcessorManager<Void, ReturnModel> manager = new RestProcessorManager<Void, ReturnModel>(processor, handler);
        return manager.process(context, param);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        // Only a non-null payload counts as valid; the read path sets a payload only when it found
        // at least one row.
        return !(result == null || result.getPayload() == null);
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

}
