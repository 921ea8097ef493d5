/*
 * Looks up editorial playlists by a name string. execute builds an
 * EditorialPlaylistFindByNameRepository from the inherited listener, the shared DatabaseManager
 * instance and the context, then passes the name to a RepositoryManager. No execution strategy is
 * set here, unlike the REST-only commands.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistFindByNameRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistFindByNameCommand extends AbstractCommand<String, ReturnModel> {

    public EditorialPlaylistFindByNameCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Returns null instead of an empty list, since no validators are created.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    @Override
    public void execute(Context context, String incomingObject) throws Exception {

        EditorialPlaylistFindByNameRepository repository = new EditorialPlaylistFindByNameRepository(listener, DatabaseManager.getInstance(), context);
        // A fresh manager and repository are made per call, so separate lookups share no state.
        RepositoryManager<String, ReturnModel> manager = new RepositoryManager<String, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
