/*
 * Sends a new consume record to the server through the shared repository base. fromServices pairs
 * a UserConsumeCreateProcessor, which posts the DTO, with a UserConsumeCreateHandler, which turns
 * a failure into a ReturnModel carrying the exception. RestProcessorManager then runs both with
 * the inherited context. The local-storage hooks do no work: fromDao yields null, isDaoValid
 * reports false for every value, and getInvalidDao hands back the inherited daoReturn field.
 */
package br.com.selsafen.business.entities.userconsumehistory.repository;

import android.content.Context;

import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeCreateDTO;
import br.com.selsafen.business.entities.userconsumehistory.rest.handler.UserConsumeCreateHandler;
import br.com.selsafen.business.entities.userconsumehistory.rest.processor.UserConsumeCreateProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class UserConsumeCreateRepository extends AbstractRepository<UserConsumeCreateDTO, ReturnModel> {

    public UserConsumeCreateRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(UserConsumeCreateDTO userConsumeCreateDTO) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final UserConsumeCreateDTO userConsumeCreateDTO) {
        // A new processor and handler are built on every call, so the processor's ReturnModel from
        // an earlier send is never reused.
        IRestProcessor<UserConsumeCreateDTO, ReturnModel> restProcessor = new UserConsumeCreateProcessor();
        IRestHandler<ReturnModel> restHandler = new UserConsumeCreateHandler();

        return new RestProcessorManager<>(restProcessor, restHandler).process(context, userConsumeCreateDTO);
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return daoReturn;
    }
}
