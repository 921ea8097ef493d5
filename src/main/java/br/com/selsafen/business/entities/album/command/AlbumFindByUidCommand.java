/*
 * Resolves a String parameter by building an AlbumFindByUidRepository with the listener, the
 * DatabaseManager from getInstance and the context, then processing the string through a
 * RepositoryManager. No execution strategy is set on the repository, and execute itself returns
 * nothing.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.repository.AlbumFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * 
 * Command class for AlbumFindByUid
 * 
 */
public class AlbumFindByUidCommand extends AbstractCommand<String, ReturnModel> {
    
    public AlbumFindByUidCommand (IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, String incomingParameters) throws Exception {
    	// The repository receives this manager instance rather than opening its own.
    	DatabaseManager db = DatabaseManager.getInstance(); 
        RepositoryManager<String, ReturnModel> crudManager = new RepositoryManager<>(new AlbumFindByUidRepository(listener, db, context));
        crudManager.process(incomingParameters);
    }

    @Override
    protected void initValidators() {}

    @Override
    public List<IValidation> getValidators() {
        // Null is returned, not an empty list, and initValidators is empty.
        return null;
    }

}
