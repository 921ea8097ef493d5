/*
 * Sends the update of the last accepted use term through the REST path only: execute builds an
 * UpdateLastUseTermAcceptedRepository with the command's listener, gives it a
 * RestOnlyRepositoryStrategy and passes the AcceptedUseTermDTO parameters to a RepositoryManager,
 * so the outcome reaches the caller through the listener rather than as a return value.
 */
package br.com.selsafen.business.entities.useterms.command;

import android.content.Context;

import br.com.selsafen.business.entities.useterms.dto.AcceptedUseTermDTO;
import br.com.selsafen.business.entities.useterms.repository.UpdateLastUseTermAcceptedRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UpdateLastUseTermAcceptedCommand extends AbstractCommand<IncomingParameters<AcceptedUseTermDTO>, ReturnModel> {

    public UpdateLastUseTermAcceptedCommand (IRepositoryListener<ReturnModel> listener) {
        super(listener);
    }

    @Override
    protected void initValidators() {
    }

    /**
     * Returns null, not an empty list, and initValidators above adds nothing.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    @Override
    public void execute(Context context, IncomingParameters<AcceptedUseTermDTO> acceptedUseTermDTO) throws Exception {
        UpdateLastUseTermAcceptedRepository repository = new UpdateLastUseTermAcceptedRepository(listener, context);
        // The strategy is set before the manager is created and process runs, so the repository
        // already has it when processing starts.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<AcceptedUseTermDTO>, ReturnModel>(repository));
        new RepositoryManager<IncomingParameters<AcceptedUseTermDTO>, ReturnModel>(repository).process(acceptedUseTermDTO);
    }

}
