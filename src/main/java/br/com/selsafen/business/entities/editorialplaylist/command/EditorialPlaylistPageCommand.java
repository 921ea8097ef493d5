/*
 * Requests one editorial playlist page, with the input carried as an IncomingParameters of String.
 * execute builds an EditorialPlaylistPageRepository from the inherited listener and the context,
 * sets a RestOnlyRepositoryStrategy and passes the parameters to a RepositoryManager. execute
 * returns nothing, so the outcome reaches callers only through the listener.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistPageRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistPageCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> {

    public EditorialPlaylistPageCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Null instead of an empty list, since initValidators sets up none; callers must check for
     * null.
     */
    @Override
    public List<IValidation> getValidators() {
    	return null;
    }

    @Override
    public void execute(Context context, IncomingParameters<String> incomingObject) throws Exception {

    	EditorialPlaylistPageRepository repository = new EditorialPlaylistPageRepository(listener, context);
        
        // Set before the manager is built and process is called, so the strategy applies to this
        // run; each call gets a new repository.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<String>, ReturnModel>(repository));
        
        RepositoryManager<IncomingParameters<String>, ReturnModel> manager = new RepositoryManager<IncomingParameters<String>, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
