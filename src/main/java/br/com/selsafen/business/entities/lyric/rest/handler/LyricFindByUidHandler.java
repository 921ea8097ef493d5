/*
 * Saves a looked-up lyric and reports the outcome on a ReturnModel. On success, the incoming
 * LyricVO payload goes through the LyricDAO save call, and the saved object replaces it on the
 * same model. On failure, a new model is built that carries only the exception.
 */
package br.com.selsafen.business.entities.lyric.rest.handler;

import br.com.selsafen.business.entities.lyric.dao.LyricDAO;
import br.com.selsafen.business.entities.lyric.vo.LyricVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class LyricFindByUidHandler implements IRestHandler<ReturnModel> {

    private LyricDAO dao;

    public LyricFindByUidHandler(LyricDAO dao) {
        this.dao = dao;
    }

    @Override
    public ReturnModel success(ReturnModel model) {

        try {
            // The payload must be a LyricVO; otherwise the cast throws, and the catch below
            // records that exception on the model instead of propagating it.
            LyricVO novoPayload = this.dao.save((LyricVO) model.getPayload());
            model.setPayload(novoPayload);
        } catch (Exception e) {
            model.setException(e);
        }

        return model;
    }

    @Override
    public ReturnModel fail(Exception e, Object payload) {
        ReturnModel model = new ReturnModel();
        model.setException(e);
        return model;
    }
}
