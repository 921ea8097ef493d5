/*
 * Creates radios through the remote service only. fromServices pairs RadioCreateProcessor with
 * RadioCreateHandler in a RestProcessorManager and runs it with the inherited context. The DAO
 * hooks do no work, which matches the rest-only strategy that RadioCreateCommand installs.
 */
package br.com.selsafen.business.entities.radio.repository;

import android.content.Context;

import br.com.selsafen.business.entities.radio.dto.RadioCreateRequestDTO;
import br.com.selsafen.business.entities.radio.rest.handler.RadioCreateHandler;
import br.com.selsafen.business.entities.radio.rest.processor.RadioCreateProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class RadioCreateRepository extends AbstractRepository<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> {


    public RadioCreateRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<RadioCreateRequestDTO> incomingParameters) {

        IRestProcessor<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> processor = new RadioCreateProcessor();
        IRestHandler<ReturnModel> handler = new RadioCreateHandler();

        RestProcessorManager<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> manager = new RestProcessorManager<>(processor, handler);
        // The context used here is the one given to the constructor and passed on to
        // AbstractRepository.
        return manager.process(context, incomingParameters);
    }

    /**
     * No local storage: fromDao and getInvalidDao return null, and isDaoValid always reports
     * false.
     */
    @Override
    protected ReturnModel fromDao(IncomingParameters<RadioCreateRequestDTO> incomingParameters) {
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return null;
    }
}
