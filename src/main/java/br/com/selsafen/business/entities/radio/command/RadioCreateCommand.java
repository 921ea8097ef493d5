/*
 * Creates a radio by sending the request to the services layer only. execute wires a
 * RadioCreateRepository to the command's listener and the Android context, gives it a rest-only
 * execution strategy, then hands the incoming parameters to a RepositoryManager.
 */
package br.com.selsafen.business.entities.radio.command;

import android.content.Context;

import br.com.selsafen.business.entities.radio.dto.RadioCreateRequestDTO;
import br.com.selsafen.business.entities.radio.repository.RadioCreateRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class RadioCreateCommand extends AbstractCommand<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> {


    public RadioCreateCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, IncomingParameters<RadioCreateRequestDTO> incomingParameters) throws Exception {

        RepositoryManager<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> manager = null;
        RadioCreateRepository repository = null;
        RestOnlyRepositoryStrategy<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> restOnly = null;

        repository = new RadioCreateRepository(listener, context);
        restOnly = new RestOnlyRepositoryStrategy<IncomingParameters<RadioCreateRequestDTO>, ReturnModel>(repository);
        // The repository gets its strategy before the manager is built and process runs, so
        // processing uses the rest-only path.
        repository.setExecutionStrategy(restOnly);
        manager = new RepositoryManager<IncomingParameters<RadioCreateRequestDTO>, ReturnModel>(repository);

        manager.process(incomingParameters);

    }

    @Override
    protected void initValidators() {
    }

    /**
     * No validators are declared: initValidators does nothing and this returns null rather than an
     * empty list.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
