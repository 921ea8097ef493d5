/*
 * Persists the UserUseHistoryVO carried in a ReturnModel through the DAO and puts the saved object
 * back as the payload, while fail builds a fresh ReturnModel that holds only the exception.
 */
package br.com.selsafen.business.entities.userusehistory.rest.handler;

import br.com.selsafen.business.entities.userusehistory.dao.UserUseHistoryDao;
import br.com.selsafen.business.entities.userusehistory.vo.UserUseHistoryVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserUseHistoryFindByUidHandler implements IRestHandler<ReturnModel> {

    private UserUseHistoryDao userHistoryDao;

    public UserUseHistoryFindByUidHandler(UserUseHistoryDao userHistoryDao) {
        this.userHistoryDao = userHistoryDao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try{
            // The payload must be a UserUseHistoryVO; any other type throws ClassCastException,
            // which is caught below just like a DAO error.
            UserUseHistoryVO novoPayload = userHistoryDao.save((UserUseHistoryVO)r.getPayload());
            r.setPayload(novoPayload);
        }catch (Exception e){
            // On error the incoming payload is left in place and the same model is returned
            // carrying the exception.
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
