/*
 * Sends a password change to the server. fromServices creates a ChangePasswordProcessor and a
 * UserChangePasswordHandler, the handler getting the context and the entity's new password. It
 * returns what RestProcessorManager produces for the entity. There is no local lookup: fromDao
 * returns null, isDaoValid returns false and getInvalidDao returns the model field.
 */
package br.com.selsafen.business.bo.user.authentication.repository;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.rest.handler.UserChangePasswordHandler;
import br.com.selsafen.business.bo.user.authentication.rest.processor.ChangePasswordProcessor;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class ChangePasswordRepository extends AbstractRepository<UserDTO, ReturnModel>{

    private ReturnModel model;

    public ChangePasswordRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(UserDTO entity) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(UserDTO entity) {
        IRestProcessor<UserDTO, ReturnModel> processor = new ChangePasswordProcessor();
        // Only the new password goes to the handler, while the whole entity still goes to the
        // processor through process. A null entity fails here.
        IRestHandler<ReturnModel> handler = new UserChangePasswordHandler(context, entity.getNewPassword());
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
