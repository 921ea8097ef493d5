/*
 * Logs a user in with an OAuth token. The constructor creates a UserProfileDao on the given
 * DatabaseManager. fromServices then runs a LoginOAuthProcessor together with a UserLoginHandler
 * tagged USER_LOGIN_OAUTH, which receives that DAO, the context and the entity's user id and
 * token. fromDao returns null and isDaoValid returns false, so this repository supplies no local
 * result.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.authentication.rest.handler.UserLoginHandler;
import br.com.selsafen.business.bo.user.authentication.rest.processor.LoginOAuthProcessor;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class LoginOAuthRepository extends AbstractRepository<OAuthDTO, ReturnModel>{

    /**
     * Set only in the constructor, and it stays null if creating the UserProfileDao threw.
     */
    private UserProfileDao userDao;
    private ReturnModel model;

    public LoginOAuthRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager databaseManager, Context context) throws Exception {
        super(listener, context);
        // A DAO failure is reported to the listener instead of being thrown, so construction still
        // completes and the object exists with userDao null.
        try {
            this.userDao = new UserProfileDao(databaseManager);
        } catch (Exception e) {
            ReturnModel returnModel = new ReturnModel();
            // The failure model carries a command type and the caught exception, so the listener
            // receives both with repositoryFail.
            returnModel.setCommandType(EntityEnums.USER_LOGIN);
            returnModel.setException(e);
            listener.repositoryFail(returnModel);
        }
    }

    @Override
    protected ReturnModel fromDao(OAuthDTO entity) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(OAuthDTO entity) {
        IRestProcessor<OAuthDTO, ReturnModel> processor = new LoginOAuthProcessor();
        IRestHandler<ReturnModel> handler = new UserLoginHandler(EntityEnums.USER_LOGIN_OAUTH, userDao, context, entity.getUserId(), entity.getToken());
        return new RestProcessorManager<OAuthDTO, ReturnModel>(processor, handler).process(context, entity);
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
