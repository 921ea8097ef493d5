/*
 * Performs the e-mail and password login against the server. The constructor builds a
 * UserProfileDao from the DatabaseManager and reports any failure to the listener as a USER_LOGIN
 * fail instead of throwing. fromServices combines a LoginProcessor with a UserLoginHandler tagged
 * USER_LOGIN, which gets the DAO, the context and the entity's password. It then returns
 * RestProcessorManager's result. fromDao returns null and isDaoValid returns false.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.authentication.rest.handler.UserLoginHandler;
import br.com.selsafen.business.bo.user.authentication.rest.processor.LoginProcessor;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class LoginRepository extends AbstractRepository<UserDTO, ReturnModel>{

    /**
     * Null if the constructor's DAO creation failed, and fromServices still passes it to the
     * handler as is.
     */
    private UserProfileDao userDao;
    private ReturnModel model;

    public LoginRepository(IRepositoryListener<ReturnModel> listener, DatabaseManager databaseManager, Context context) throws Exception {
        super(listener, context);
        // Catching here means a DAO error does not abort construction, and the listener learns of
        // it through repositoryFail before any login is attempted.
        try {
            userDao = new UserProfileDao(databaseManager);
        } catch (Exception e) {
            ReturnModel exceptionModel = new ReturnModel();
            exceptionModel.setCommandType(EntityEnums.USER_LOGIN);
            exceptionModel.setException(e);
            listener.repositoryFail(exceptionModel);
        }
    }

    @Override
    protected ReturnModel fromDao(UserDTO entity) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(UserDTO entity) {
        IRestProcessor<UserDTO, ReturnModel> processor = new LoginProcessor();
        // Of the entity, only the password is given to the handler, while the processor receives
        // the full entity.
        IRestHandler<ReturnModel> handler = new UserLoginHandler(EntityEnums.USER_LOGIN, userDao, context, entity.getPassword());
        return new RestProcessorManager<UserDTO, ReturnModel>(processor, handler).process(context, entity);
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
