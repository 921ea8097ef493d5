/*
 * Sends a new-user request to the REST service. fromServices runs a NewUserProcessor with a
 * UserCreateHandler, which receives the profile DAO, the context and the incoming user's password.
 * The local-storage hooks return null or false, so a stored result is never treated as valid.
 */
package br.com.selsafen.business.bo.user.create.repository;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.create.rest.handler.UserCreateHandler;
import br.com.selsafen.business.bo.user.create.rest.processor.NewUserProcessor;
import br.com.selsafen.business.bo.user.dto.UserLoginDTO;
import br.com.selsafen.business.entities.userprofile.dao.UserProfileDao;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class NewUserRepository extends AbstractRepository<UserLoginDTO, ReturnModel> {

    private ReturnModel model;
    private UserProfileDao userDao;

    public NewUserRepository(final IRepositoryListener<ReturnModel> listener, final DatabaseManager dbManager,
            final Context context) throws Exception {
        super(listener, context);

        // A failure to open the DAO goes to the listener as a CREATE_USER failure and is not
        // thrown. The constructor still completes, with userDao left null, so callers must not
        // assume the DAO exists.
        try {
            userDao = new UserProfileDao(dbManager);
        }catch (Exception e) {
            final ReturnModel exceptionModel = new ReturnModel();
            exceptionModel.setCommandType(EntityEnums.CREATE_USER);
            exceptionModel.setException(e);
            listener.repositoryFail(exceptionModel);
        }
    }

    @Override
    protected ReturnModel fromServices(final UserLoginDTO incoming) {
        final IRestProcessor<UserLoginDTO, ReturnModel> processor = new NewUserProcessor();
        // incoming.getUser() must be non-null here, since its password is read before any request
        // is made.
        final IRestHandler<ReturnModel> handler = new UserCreateHandler(userDao, context, incoming.getUser()
                .getPassword());
        final RestProcessorManager<UserLoginDTO, ReturnModel> manager = new RestProcessorManager<>(processor, handler);
        return manager.process(context, incoming);
    }

    @Override
    protected ReturnModel fromDao(final UserLoginDTO incoming) {
        return null;
    }

    @Override
    protected boolean isDaoValid(final ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
