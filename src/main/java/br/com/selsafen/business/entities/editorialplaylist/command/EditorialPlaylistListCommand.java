/*
 * Lists editorial playlists. execute takes an IncomingParameters wrapper with no payload type,
 * builds an EditorialPlaylistListRepository from the inherited listener, the shared
 * DatabaseManager instance and the context, and runs it through a RepositoryManager. No execution
 * strategy is set here, unlike the REST-only commands.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    public EditorialPlaylistListCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Returns null rather than an empty list, because no validators are registered; callers must
     * check for null.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    @Override
    public void execute(Context context, IncomingParameters<Void> incomingObject) throws Exception {

    	EditorialPlaylistListRepository repository = new EditorialPlaylistListRepository(listener, DatabaseManager.getInstance(), context);
        
        // The whole IncomingParameters object goes to process unchanged, and a new manager is made
        // per call.
        RepositoryManager<IncomingParameters<Void>, ReturnModel> manager = new RepositoryManager<IncomingParameters<Void>, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
