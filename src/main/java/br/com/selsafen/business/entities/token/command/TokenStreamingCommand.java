/*
 * Requests a streaming token by running a TokenStreamingRepository under a REST-only strategy
 * through RepositoryManager. Results go to the listener given to the constructor. Unlike the tag
 * command, there is no connectivity check and no offline path.
 */
package br.com.selsafen.business.entities.token.command;

import android.content.Context;

import br.com.selsafen.business.entities.token.dto.TokenStreamingRequestDTO;
import br.com.selsafen.business.entities.token.repository.TokenStreamingRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class TokenStreamingCommand extends AbstractCommand<IncomingParameters<TokenStreamingRequestDTO>, ReturnModel>{

    public TokenStreamingCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, IncomingParameters<TokenStreamingRequestDTO> incomingParameters) throws Exception {

        // A new repository is built on each call, so no repository state carries over between
        // requests.
        TokenStreamingRepository repository = new TokenStreamingRepository( listener, context );
        // The strategy must be attached before the manager processes the parameters.
        repository.setExecutionStrategy( new RestOnlyRepositoryStrategy<>( repository ) );

        new RepositoryManager<>( repository ).process( incomingParameters );
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list, and initValidators registers nothing.
        return null;
    }
}
