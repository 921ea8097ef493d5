/*
 * Loads a playlist page. It passes IncomingParameters<String> to a PlaylistPageRepository created
 * from the inherited listener and the Context, and a RepositoryManager processes it. No execution
 * strategy or DatabaseManager is supplied here.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.repository.PlaylistPageRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The first type argument is the input taken by execute, and the second is the result type the
 * listener is declared for.
 */
public class PlaylistPageCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> {

    /**
     * Construction declares a checked Exception that callers must catch or rethrow.
     */
    public PlaylistPageCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // No validators apply, so null is returned rather than an empty list.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, IncomingParameters<String> input) throws Exception {
        // A fresh repository and manager are created per call. The string parameters reach the
        // repository without any check here.
        RepositoryManager manager = new RepositoryManager(new PlaylistPageRepository(listener, context));
        manager.process(input);
    }
}
