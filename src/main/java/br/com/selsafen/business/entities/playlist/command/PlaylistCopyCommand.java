/*
 * Copies a playlist for the user. It builds a PlaylistCopyRepository around the inherited listener
 * and the given Context, sets its strategy to RestOnlyRepositoryStrategy, and processes the
 * PlaylistListDTO through a RepositoryManager. A new repository and manager are made on every
 * execute call, so the command holds no per-call state.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.repository.PlaylistCopyRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para realizar a cópia de uma playlist para o usuário
 */
public class PlaylistCopyCommand extends AbstractCommand<PlaylistListDTO, ReturnModel> {

    /**
     * Callers must handle the checked Exception declared here. The body only passes the listener
     * to the base class.
     */
    public PlaylistCopyCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // No validators are defined, so null is returned rather than an empty list.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, PlaylistListDTO input) throws Exception {

        PlaylistCopyRepository repository = new PlaylistCopyRepository(listener, context);
        // The strategy is given the same repository instance it is attached to. Installing it
        // before process is what makes this call use it.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy(repository));

        RepositoryManager manager = new RepositoryManager(repository);
        // Processing starts here, and the input DTO is forwarded unchanged.
        manager.process(input);
    }
}
