/*
 * Runs the show-list request: execute builds a ShowListRepository from the listener given at
 * construction and the caller's Context, gives it a RestOnlyRepositoryStrategy wrapping that same
 * repository, and passes the parameters to a RepositoryManager. Since execute is void, results
 * reach the caller only through that listener.
 */
package br.com.selsafen.business.entities.show.command;

import android.content.Context;

import br.com.selsafen.business.entities.show.repository.ShowListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class ShowListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    public ShowListCommand(final IRepositoryListener<ReturnModel> pListener) throws Exception {
        super(pListener);
    }

    @Override
    public void execute(final Context pContext,
                        final IncomingParameters<Void> pParameter) throws Exception {
        final ShowListRepository repository;
        repository = new ShowListRepository(super.listener, pContext);
        // The strategy is set before process is called, so the repository already has it when the
        // manager runs it; each call to execute builds its own repository and strategy.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<Void>, ReturnModel>(repository));
        new RepositoryManager<IncomingParameters<Void>, ReturnModel>(repository).process(pParameter);

    }

    @Override
    protected void initValidators() {

    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list, so any caller that walks the validators must
        // check for null first.
        return null;
    }

}
