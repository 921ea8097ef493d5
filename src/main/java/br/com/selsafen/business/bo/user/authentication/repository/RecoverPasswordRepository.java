/*
 * Asks the server to start password recovery for the user in the given UserDTO. fromServices runs
 * a RecoveryPasswordProcessor with a UserNoChangeHandler tagged USER_RECOVERY_PASSWORD through
 * RestProcessorManager and returns its result, with the DTO going only to the processor. fromDao
 * returns null and isDaoValid returns false, so no local copy is consulted.
 * RecoveryPasswordCommand builds the DTO with only an e-mail set.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.authentication.rest.handler.UserNoChangeHandler;
import br.com.selsafen.business.bo.user.authentication.rest.processor.RecoveryPasswordProcessor;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class RecoverPasswordRepository extends AbstractRepository<UserDTO, ReturnModel>{

    private ReturnModel model;

    public RecoverPasswordRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception{
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(UserDTO entity) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(UserDTO entity) {
        IRestProcessor<UserDTO, ReturnModel> processor = new RecoveryPasswordProcessor();
        // Unlike the login handlers, this handler receives no DAO, context or entity data, only
        // the command type.
        IRestHandler<ReturnModel> handler = new UserNoChangeHandler(EntityEnums.USER_RECOVERY_PASSWORD);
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
