/*
 * Finds a lyric by uid, either from the local database through LyricDAO or from a remote call run
 * by RestProcessorManager. fromDao records any failure, including a missing row, on the returned
 * ReturnModel and keeps that model in a field so getInvalidDao can return it. The handler of the
 * remote call receives this repository's DAO, so both paths share one DAO instance.
 */
package br.com.selsafen.business.entities.lyric.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.entities.lyric.dao.LyricDAO;
import br.com.selsafen.business.entities.lyric.rest.handler.LyricFindByUidHandler;
import br.com.selsafen.business.entities.lyric.rest.processor.LyricFindByUidProcessor;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class LyricFindByUidRepository extends AbstractRepository<String, ReturnModel> {

    private ReturnModel model;
    private LyricDAO dao;

    public LyricFindByUidRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager dbManager, Context context) throws Exception {
        super(listener, context);

        // Checked here because the LyricDAO constructor below dereferences dbManager, which would
        // otherwise fail with a bare NullPointerException.
        if (dbManager == null)
            throw new Exception("DatabaseManager null");

        this.dao = new LyricDAO(dbManager);
    }

    @Override
    protected ReturnModel fromDao(String i) {
        model = new ReturnModel();
        model.setCommandType(EntityEnums.LYRIC_FIND_BY_UID);

        try {
            LyricVO result = dao.findByPrimaryKey(i);

            // A missing row becomes a ResultlessException, so the model carries an exception and
            // isDaoValid reports it invalid.
            if (result == null) throw new ResultlessException("");

            model.setPayload(result);
        } catch (Exception e) {
            model.setException(e);
        }
        return model;
    }

    @Override
    protected ReturnModel fromServices(String i) {
        // A fresh processor and handler are built per call. The handler gets the current DAO, so a
        // DAO set through setDao is used from the next call onward.
        IRestProcessor<String, ReturnModel> restProcessor = new LyricFindByUidProcessor();
        IRestHandler<ReturnModel> restHandler = new LyricFindByUidHandler(this.dao);
        // context is the field inherited from AbstractRepository, filled by the constructor's
        // super call.
        return new RestProcessorManager<>(restProcessor, restHandler).process(context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        // Valid means no exception was recorded. Since fromDao sets a payload only when a row was
        // found, this also excludes empty lookups.
        return result != null && result.getException() == null;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // Returns the model from the most recent fromDao call, or null if fromDao has not run yet.
        return model;
    }

    protected LyricDAO getDao() {
        return dao;
    }

    /**
     * Replaces the DAO used by both fromDao and later fromServices calls.
     */
    protected void setDao(LyricDAO dao) {
        this.dao = dao;
    }

}
