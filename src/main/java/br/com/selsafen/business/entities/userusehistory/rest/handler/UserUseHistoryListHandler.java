/*
 * Saves a list of UserUseHistoryVO taken from a ReturnModel in one saveAll call and replaces the
 * payload with the returned list; errors end up as the exception on a ReturnModel, either the
 * incoming one or a new one built by fail.
 */
package br.com.selsafen.business.entities.userusehistory.rest.handler;

import br.com.selsafen.business.entities.userusehistory.dao.UserUseHistoryDao;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

/**
 * Handler que persiste a lista de histórico de uso recebida e a devolve no ReturnModel.
 */
public class UserUseHistoryListHandler implements IRestHandler<ReturnModel> {

    private UserUseHistoryDao userHistoryDao;

    public UserUseHistoryListHandler(UserUseHistoryDao userHistoryDao) {
        this.userHistoryDao = userHistoryDao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            // The cast only checks that the payload is a List; the element types are not checked
            // at this point.
            List<UserUseHistoryVO> novoPayload = userHistoryDao.saveAll((List<UserUseHistoryVO>) r.getPayload());
            r.setPayload(novoPayload);
        } catch (Exception e) {
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setException(e);
        return model;
    }

}
