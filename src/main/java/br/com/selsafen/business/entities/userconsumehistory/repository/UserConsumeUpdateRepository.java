/*
 * Sends an update of an existing consume record to the server, keyed by its token hash.
 * fromServices runs a UserConsumeUpdateProcessor, which PUTs the DTO, through
 * RestProcessorManager. It pairs it with a UserConsumeUpdateHandler that gets the same DTO, so a
 * failed call can write the update to the local database. fromDao yields null, isDaoValid is false
 * for every value, and getInvalidDao returns the inherited daoReturn.
 */
package br.com.selsafen.business.entities.userconsumehistory.repository;

import android.content.Context;

import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeUpdateDTO;
import br.com.selsafen.business.entities.userconsumehistory.rest.handler.UserConsumeUpdateHandler;
import br.com.selsafen.business.entities.userconsumehistory.rest.processor.UserConsumeUpdateProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class UserConsumeUpdateRepository extends AbstractRepository<UserConsumeUpdateDTO, ReturnModel> {

    public UserConsumeUpdateRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(UserConsumeUpdateDTO userConsumeUpdateDTO) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final UserConsumeUpdateDTO userConsumeUpdateDTO) {
        IRestProcessor<UserConsumeUpdateDTO, ReturnModel> restProcessor = new UserConsumeUpdateProcessor();
        // The handler keeps this DTO because its fail method ignores the incoming argument and
        // saves this stored copy instead.
        IRestHandler<ReturnModel> restHandler = new UserConsumeUpdateHandler(userConsumeUpdateDTO);

        return new RestProcessorManager<>(restProcessor, restHandler).process(context, userConsumeUpdateDTO);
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
