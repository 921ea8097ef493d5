package br.com.selsafen.business.entities.useterms.repository;

import android.content.Context;

import br.com.selsafen.business.entities.useterms.dto.GetUseTermDTO;
import br.com.selsafen.business.entities.useterms.rest.handler.GetLastUseTermAcceptedHandler;
import br.com.selsafen.business.entities.useterms.rest.processor.GetLastUseTermAcceptedProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

/**
 * Repository responsável pela busca do último termo de uso aceito, acessando o layer de serviço
 * de API.
 */
public class GetLastUseTermAcceptedRepository extends AbstractRepository<IncomingParameters<GetUseTermDTO>,
        ReturnModel> {

    /**
     * Construtor padrão de um repository
     *
     * @param listener listener de resposta para o processamento do repository
     * @param context  contexto da aplicação, onde ocorre o processamento dos dados
     */
    public GetLastUseTermAcceptedRepository(IRepositoryListener<ReturnModel> listener, Context context) {
        super(listener, context);
    }

    /**
     * The DAO side is inert. fromDao and getInvalidDao return null and isDaoValid is always false,
     * so only fromServices produces a result.
     */
    @Override
    protected ReturnModel fromDao(IncomingParameters<GetUseTermDTO> getUseTermDTO) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<GetUseTermDTO> getUseTermDTO) {
        // A new processor and handler are built on every call, so no state carries over between
        // requests.
        IRestProcessor<IncomingParameters<GetUseTermDTO>, ReturnModel> processor = new GetLastUseTermAcceptedProcessor();
        IRestHandler<ReturnModel> handler = new GetLastUseTermAcceptedHandler();
        // Runs the REST processor and passes its result through the handler, using the context
        // stored by the base class.
        return new RestProcessorManager<IncomingParameters<GetUseTermDTO>, ReturnModel>(processor, handler).
                process(context, getUseTermDTO);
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
