/*
 * Fetches an artist page: execute builds a page repository from the listener and context alone,
 * with no DatabaseManager, and gives it a RestOnlyRepositoryStrategy before RepositoryManager
 * processes the request.
 */
package br.com.selsafen.business.entities.artist.command;

import android.content.Context;

import br.com.selsafen.business.entities.artist.repository.ArtistPageRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class ArtistPageCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> {

    public ArtistPageCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    protected void initValidators() {
    }

    @Override
    public void execute(Context context, IncomingParameters<String> parameter) throws Exception {
        // Unlike the other artist commands, this repository is built without the database manager.
        ArtistPageRepository repository = new ArtistPageRepository(super.listener, context);
        // The strategy is attached to the repository before the manager is built and process is
        // called, so processing runs with that strategy in place. The strategy also holds a
        // reference back to the same repository.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(
                repository));
        // Only the wrapped String from getIncoming reaches the repository, not the
        // IncomingParameters object; a null parameter would fail here with a NullPointerException.
        new RepositoryManager<>(repository).process(parameter.getIncoming());
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }

}
