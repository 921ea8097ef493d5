/*
 * Runs the copy operation for an EditorialPlaylistListDTO. execute builds an
 * EditorialPlaylistCopyRepository from the inherited listener and the context, sets a
 * RestOnlyRepositoryStrategy on it and hands the input to a RepositoryManager. Nothing is returned
 * from execute, so results travel only through the listener given to the repository.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistCopyRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistCopyCommand extends AbstractCommand<EditorialPlaylistListDTO, ReturnModel> {

    public EditorialPlaylistCopyCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Null rather than an empty list, because initValidators registers nothing; callers must check
     * for null.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    @Override
    public void execute(Context context, EditorialPlaylistListDTO incomingObject) throws Exception {

        EditorialPlaylistCopyRepository repository = new EditorialPlaylistCopyRepository(listener, context);
        
        // Must come before process so the manager works with the strategy already set; each call
        // builds its own repository and strategy.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<EditorialPlaylistListDTO, ReturnModel>(repository));

        RepositoryManager<EditorialPlaylistListDTO, ReturnModel> manager = new RepositoryManager<EditorialPlaylistListDTO, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
