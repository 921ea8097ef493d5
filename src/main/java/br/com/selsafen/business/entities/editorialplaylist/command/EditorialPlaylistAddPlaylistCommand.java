/*
 * Runs the add-playlist operation for a ContainerEditorialPlaylistListVO. execute builds an
 * EditorialPlaylistAddPlaylistRepository from the inherited listener and the context, gives it a
 * RestOnlyRepositoryStrategy and passes the input to a RepositoryManager. execute returns nothing,
 * so any result reaches the caller only through the listener the repository was given.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistAddPlaylistRepository;
import br.com.selsafen.business.entities.playlist.dto.ContainerEditorialPlaylistListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistAddPlaylistCommand extends AbstractCommand<ContainerEditorialPlaylistListVO, ReturnModel> {

    public EditorialPlaylistAddPlaylistCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Returns null, not an empty list, since initValidators sets none up; callers must check for
     * null.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    @Override
    public void execute(Context context, ContainerEditorialPlaylistListVO incomingObject) throws Exception {

        EditorialPlaylistAddPlaylistRepository repository = new EditorialPlaylistAddPlaylistRepository(listener, context);
        
        // Set before the manager is created and process runs, so the strategy is in place for
        // processing. A new repository is built on every call, so no state carries over between
        // calls.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<ContainerEditorialPlaylistListVO, ReturnModel>(repository));

        RepositoryManager<ContainerEditorialPlaylistListVO, ReturnModel> manager = new RepositoryManager<ContainerEditorialPlaylistListVO, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
