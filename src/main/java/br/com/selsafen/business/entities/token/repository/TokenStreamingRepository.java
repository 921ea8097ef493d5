/*
 * Fetches a streaming token for a media item from the remote service only. fromServices pairs a
 * new processor, which sends the request, with a handler that shapes success and failure. It lets
 * a RestProcessorManager run the pair with this repository's context. The storage hooks return
 * null or false for every input, so the local side of the repository contract does nothing here.
 */
package br.com.selsafen.business.entities.token.repository;

import android.content.Context;

import br.com.selsafen.business.entities.token.dto.TokenStreamingRequestDTO;
import br.com.selsafen.business.entities.token.rest.handler.TokenStreamingHandler;
import br.com.selsafen.business.entities.token.rest.processor.TokenStreamingProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class TokenStreamingRepository extends AbstractRepository<IncomingParameters<TokenStreamingRequestDTO>, ReturnModel> {

    public TokenStreamingRepository(final IRepositoryListener<ReturnModel> listener, final Context context) {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(final IncomingParameters<TokenStreamingRequestDTO> objetoRequisicao) {
        return null;
    }

    @Override
    protected ReturnModel fromServices(final IncomingParameters<TokenStreamingRequestDTO> objetoRequisicao) {
        // A new processor is built on each call because it keeps its ReturnModel in a field; one
        // shared processor would hand every caller the same object.
        final IRestProcessor<IncomingParameters<TokenStreamingRequestDTO>, ReturnModel> processor = new TokenStreamingProcessor();
        final IRestHandler<ReturnModel> handler = new TokenStreamingHandler();

        // Runs the processor with this repository's context and the caller's parameters, with the
        // handler supplied alongside it.
        return (ReturnModel) new RestProcessorManager<IncomingParameters<TokenStreamingRequestDTO>, ReturnModel>(processor, handler).process(this.context, objetoRequisicao);
    }

    @Override
    protected ReturnModel getInvalidDao() {
        // No placeholder value is supplied for an invalid stored result.
        return null;
    }

    @Override
    protected boolean isDaoValid(final ReturnModel refDAO) {
        return false;
    }
}
