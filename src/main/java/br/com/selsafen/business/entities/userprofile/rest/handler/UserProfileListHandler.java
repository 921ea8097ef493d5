/*
 * Saves the list of UserProfile entities carried as payload in one DAO call and replaces the
 * payload with the list it returns; a failure is stored on the incoming model instead of thrown.
 */
package br.com.selsafen.business.entities.userprofile.rest.handler;

import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class UserProfileListHandler implements IRestHandler<ReturnModel> {

    private UserProfileDao userDao;

    public UserProfileListHandler(UserProfileDao userDao) {
        this.userDao = userDao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            List<UserProfile> novoPayload = userDao.saveAll((List<UserProfile>)r.getPayload());
            r.setPayload(novoPayload);
        } catch (Exception e) {
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        // The incoming object is ignored and no command type is set.
        model.setException(e);
        return model;
    }
}
