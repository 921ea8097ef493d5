/*
 * Runs an AlbumListRepository with the listener, the DatabaseManager from getInstance and the
 * context, feeding it an IncomingParameters<Void> through a RepositoryManager. Because the payload
 * type is Void, the wrapper carries no payload value. Any data for the list has to come from other
 * fields of the wrapper. No execution strategy is set.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.repository.AlbumListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * 
 * Command Class for AlbumList
 * 
 */
public class AlbumListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel>{

    
    public AlbumListCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    protected void initValidators() {
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null instead of an empty list. initValidators adds nothing.
        return null;
    }

    @Override
    public void execute(Context context, IncomingParameters<Void> parameters) throws Exception {
        // The repository is given this shared accessor's manager and is built fresh on each
        // execute.
        DatabaseManager db = DatabaseManager.getInstance(); 
        RepositoryManager<IncomingParameters<Void>, ReturnModel> crudManager = new RepositoryManager<>(new AlbumListRepository(listener, db, context));
        crudManager.process(parameters);
    }

}
