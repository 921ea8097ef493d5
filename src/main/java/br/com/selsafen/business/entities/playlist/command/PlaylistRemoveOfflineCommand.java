/*
 * Removes the offline-availability mark from a playlist. It passes a PlaylistDTO to a
 * PlaylistRemoveOfflineRepository whose execution strategy is set to a RestOnlyRepositoryStrategy,
 * and a RepositoryManager then processes it. The listener given to the constructor is the one the
 * repository receives, typed for a ReturnModel. The input is a single PlaylistDTO, whereas the
 * add-offline command takes a PlaylistListDTO.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.repository.PlaylistRemoveOfflineRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Removes the mark of 'availability for offline usage' to a playlist.
 * Remove a marca de 'disponibilidade para uso offline' de uma Playlist.
 */
public class PlaylistRemoveOfflineCommand extends AbstractCommand<PlaylistDTO, ReturnModel> {

    /**
     * Like the add-offline command, this constructor declares no checked exception.
     */
    public PlaylistRemoveOfflineCommand(IRepositoryListener<ReturnModel> repositoryListener) {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Not necessary
    }

    @Override
    public List<IValidation> getValidators() {
        // Null signals that there are no validators. It is not an empty list.
        return null; // Not necessary
    }

    @Override
    public void execute(Context context, PlaylistDTO input) throws Exception {

        PlaylistRemoveOfflineRepository repository = new PlaylistRemoveOfflineRepository(listener, context);
        // The strategy wraps this same repository. It has to be in place before process below, or
        // this call would not use it.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy(repository));

        RepositoryManager manager = new RepositoryManager(repository);
        // The DTO is forwarded unchanged. Null handling, if any, is left to the repository.
        manager.process(input);
    }
}
