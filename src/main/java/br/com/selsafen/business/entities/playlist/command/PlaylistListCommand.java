/*
 * Lists playlists through a PlaylistListRepository. That repository gets the inherited listener,
 * the DatabaseManager returned by getInstance(), and the Context, and a RepositoryManager drives
 * it. The input is typed IncomingParameters<Void>, so it carries no payload value type. No
 * execution strategy is installed before processing.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.playlist.repository.PlaylistListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para listar as Playlists do banco de dados
 */
public class PlaylistListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    /**
     * Declares a checked Exception, so construction must be wrapped or propagated by the caller.
     */
    public PlaylistListCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // Null is returned because this command uses no validators.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, IncomingParameters<Void> input) throws Exception {
        // The repository is constructed inline with the DatabaseManager from getInstance(), and no
        // strategy is set on it before process runs.
        RepositoryManager manager = new RepositoryManager(new PlaylistListRepository(listener, DatabaseManager.getInstance(), context));
        // The Void-typed parameters are forwarded untouched.
        manager.process(input);
    }
}
