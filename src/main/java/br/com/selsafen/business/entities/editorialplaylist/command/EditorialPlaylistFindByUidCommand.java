/*
 * Looks up an editorial playlist by uid string. execute builds an
 * EditorialPlaylistFindByUidRepository from the inherited listener, the shared DatabaseManager
 * instance and the context, and passes the uid to a RepositoryManager. No execution strategy is
 * set here, unlike the REST-only commands.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistFindByUidCommand extends AbstractCommand<String, ReturnModel> {

    public EditorialPlaylistFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Null, not an empty list, because initValidators adds nothing; callers must check for null.
     */
    @Override
    public List<IValidation> getValidators() {
    	return null;
    }

    @Override
    public void execute(Context context, String incomingObject) throws Exception {

    	EditorialPlaylistFindByUidRepository repository = new EditorialPlaylistFindByUidRepository(listener, DatabaseManager.getInstance(), context);
        // Both objects are rebuilt on every call, so nothing is shared between lookups.
        RepositoryManager<String, ReturnModel> manager = new RepositoryManager<String, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
