/*
 * Saves the UserProfile carried as payload through the DAO and puts the saved entity back into the
 * same model; a save error is stored on that model.
 */
package br.com.selsafen.business.entities.userprofile.rest.handler;

import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.business.entities.userprofile.entity.UserProfile;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserProfileEntityHandler implements IRestHandler<ReturnModel> {

    private UserProfileDao userDao;

    public UserProfileEntityHandler(UserProfileDao userDao) {
        this.userDao = userDao;
    }

    @Override
    public ReturnModel success(ReturnModel r) {
        try {
            UserProfile novoPayload = userDao.save((UserProfile)r.getPayload());
            r.setPayload(novoPayload);
        } catch (Exception e) {
            r.setException(e);
        }
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        // Unlike the other profile handlers, no command type is set on this failure model, and the
        // incoming object is ignored.
        model.setException(e);
        return model;
    }
}
