/*
 * Marks a playlist for offline use by passing a PlaylistListDTO to a new
 * PlaylistAddOfflineRepository whose execution strategy is set to a RestOnlyRepositoryStrategy,
 * then running it through a RepositoryManager. The listener given to the constructor is the one
 * handed to the repository, typed to receive a ReturnModel. Each execute call builds its own
 * repository and manager, so nothing carries over between calls.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.repository.PlaylistAddOfflineRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para registrar uma playlist como "disponibilizado para uso offline"
 */
public class PlaylistAddOfflineCommand extends AbstractCommand<PlaylistListDTO, ReturnModel> {

    /**
     * Unlike most of the other playlist commands, this constructor declares no checked exception.
     */
    public PlaylistAddOfflineCommand(IRepositoryListener<ReturnModel> repositoryListener) {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list, because this command defines no validators.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, PlaylistListDTO input) throws Exception {

        PlaylistAddOfflineRepository repository = new PlaylistAddOfflineRepository(listener, context);
        // The strategy wraps the same repository it is installed on. It is set before process is
        // called below, so that call runs with it.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy(repository));

        RepositoryManager manager = new RepositoryManager(repository);
        // The DTO is passed on unchanged, and this method does no null check of its own.
        manager.process(input);
    }
}
