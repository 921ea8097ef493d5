/*
 * Fetches the user's own playlists by handing IncomingParameters<Void> to a
 * PlaylistMinhasPlaylistsRepository built from the inherited listener and the Context. A
 * RepositoryManager then processes it. Unlike the list and find commands, this one passes no
 * DatabaseManager, and like them it sets no execution strategy.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.repository.PlaylistMinhasPlaylistsRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para obter a lista de playlists do usuário
 */
public class PlaylistMinhasPlaylistsCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    /**
     * The checked Exception declared here must be handled by callers, although the body only
     * passes the listener up.
     */
    public PlaylistMinhasPlaylistsCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null, since no validators are defined for this request.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, IncomingParameters<Void> input) throws Exception {
        // Only the listener and the Context go to the repository, with no DatabaseManager and no
        // strategy, so how the data is obtained is decided entirely inside the repository.
        RepositoryManager manager = new RepositoryManager(new PlaylistMinhasPlaylistsRepository(listener, context));
        manager.process(input);
    }
}
