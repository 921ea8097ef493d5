/*
 * Deletes a playlist. The IncomingParameters<String> input goes to a PlaylistDeleteRepository that
 * has a RestOnlyRepositoryStrategy installed, and a RepositoryManager processes it. The inherited
 * listener is handed to the repository, so the listener given at construction is the one typed to
 * receive the ReturnModel. Each call creates a fresh repository and manager.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.repository.PlaylistDeleteRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para Deletar uma Playlist
 */
public class PlaylistDeleteCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> {

    /**
     * The body only delegates to the base class, but the declared checked Exception still binds
     * callers.
     */
    public PlaylistDeleteCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // No validators apply to this command, so null is returned.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, IncomingParameters<String> input) throws Exception {

        PlaylistDeleteRepository repository = new PlaylistDeleteRepository(listener, context);
        // This must precede process so that this call runs under the REST-only strategy, which
        // wraps this same repository.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy( repository ));

        RepositoryManager manager = new RepositoryManager(repository);
        // The string parameters are forwarded unchanged. Their meaning is interpreted by the
        // repository, not here.
        manager.process(input);
    }
}
