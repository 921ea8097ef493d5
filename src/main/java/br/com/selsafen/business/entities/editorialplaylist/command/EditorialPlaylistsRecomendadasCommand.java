/*
 * Fetches the recommended editorial playlists. execute takes an IncomingParameters with no payload
 * type, builds an EditorialPlaylistsRecomendadasRepository from the inherited listener and the
 * context, sets a RestOnlyRepositoryStrategy and hands the parameters to a RepositoryManager.
 * execute returns nothing, so any result comes back only through the listener.
 */
package br.com.selsafen.business.entities.editorialplaylist.command;

import android.content.Context;

import br.com.selsafen.business.entities.editorialplaylist.repository.EditorialPlaylistsRecomendadasRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class EditorialPlaylistsRecomendadasCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    public EditorialPlaylistsRecomendadasCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }
    
    @Override
    protected void initValidators() {
    }

    /**
     * Returns null, not an empty list, because no validators are ever created; callers must check
     * for null.
     */
    @Override
    public List<IValidation> getValidators() {
        return null;
    }

    @Override
    public void execute(Context context, IncomingParameters<Void> incomingObject) throws Exception {

        EditorialPlaylistsRecomendadasRepository repository = new EditorialPlaylistsRecomendadasRepository(listener, context);
        
        // Applied before the manager is constructed and process runs, so the strategy is in effect
        // for this call. Repository, strategy and manager are all rebuilt on every execute.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<Void>, ReturnModel>(repository));
        
        RepositoryManager<IncomingParameters<Void>, ReturnModel> manager = new RepositoryManager<IncomingParameters<Void>, ReturnModel>(repository);
        manager.process(incomingObject);
    }

}
