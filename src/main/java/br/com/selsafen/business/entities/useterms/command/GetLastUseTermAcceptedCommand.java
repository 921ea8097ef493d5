/*
 * Runs the lookup of the last accepted use term through the REST path only: execute builds a
 * GetLastUseTermAcceptedRepository with the command's listener, gives it a
 * RestOnlyRepositoryStrategy and hands the parameters to a RepositoryManager, so the result
 * reaches the caller through the listener rather than as a return value.
 */
package br.com.selsafen.business.entities.useterms.command;

import android.content.Context;

import br.com.selsafen.business.entities.useterms.dto.GetUseTermDTO;
import br.com.selsafen.business.entities.useterms.repository.GetLastUseTermAcceptedRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GetLastUseTermAcceptedCommand extends AbstractCommand<IncomingParameters<GetUseTermDTO>, ReturnModel> {

    public GetLastUseTermAcceptedCommand (IRepositoryListener<ReturnModel> listener) {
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
    public void execute(Context context, IncomingParameters<GetUseTermDTO> getUseTermDTO) throws Exception {
        GetLastUseTermAcceptedRepository repository = new GetLastUseTermAcceptedRepository(listener, context);
        // The strategy is set before the manager is created and process is called, so the
        // repository already has it when processing starts.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<GetUseTermDTO>, ReturnModel>(repository));
        new RepositoryManager<IncomingParameters<GetUseTermDTO>, ReturnModel>(repository).process(getUseTermDTO);
    }

}
