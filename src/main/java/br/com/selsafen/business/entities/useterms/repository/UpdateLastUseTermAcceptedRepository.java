package br.com.selsafen.business.entities.useterms.repository;

import android.content.Context;

import br.com.selsafen.business.entities.useterms.dto.AcceptedUseTermDTO;
import br.com.selsafen.business.entities.useterms.rest.handler.UpdateLastUseTermAcceptedHandler;
import br.com.selsafen.business.entities.useterms.rest.processor.UpdateLastUseTermAcceptedProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repository responsável pela atualização do último termo de uso aceito, acessando o layer de serviço
 * de API.
 */
public class UpdateLastUseTermAcceptedRepository extends AbstractRepository<IncomingParameters<AcceptedUseTermDTO>,
        ReturnModel> {

    /**
     * Construtor padrão de um repository
     *
     * @param listener listener de resposta para o processamento do repository
     * @param context  contexto da aplicação, onde ocorre o processamento dos dados
     */
    public UpdateLastUseTermAcceptedRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    /**
     * The DAO side is inert. fromDao and getInvalidDao return null and isDaoValid is always false,
     * so only fromServices returns a model.
     */
    @Override
    protected ReturnModel fromDao(IncomingParameters<AcceptedUseTermDTO> acceptedUseTermDTO) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<AcceptedUseTermDTO> acceptedUseTermDTO) {
        // A new processor and handler are built for each call, so nothing is shared between
        // updates.
        IRestProcessor<IncomingParameters<AcceptedUseTermDTO>, ReturnModel> processor = new UpdateLastUseTermAcceptedProcessor();
        IRestHandler<ReturnModel> handler = new UpdateLastUseTermAcceptedHandler();
        // Sends the DTO through the REST processor and handler, using the context kept by the base
        // repository.
        return new RestProcessorManager<IncomingParameters<AcceptedUseTermDTO>, ReturnModel>(processor, handler).
                process(context, acceptedUseTermDTO);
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
