/*
 * Runs a lookup on a String by giving an AlbumFindByNameRepository the listener, the
 * DatabaseManager from getInstance and the context, then processing the string through a
 * RepositoryManager. Unlike the commands that set a RestOnlyRepositoryStrategy, this one sets no
 * execution strategy on its repository.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.album.repository.AlbumFindByNameRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * 
 * Command class for AlbumFindByName
 * 
 */
public class AlbumFindByNameCommand extends AbstractCommand<String, ReturnModel> {

    
    public AlbumFindByNameCommand (IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, String incomingParameters) throws Exception {
        // Obtained through the static accessor, not created here, so the repository works on
        // whatever manager that accessor holds.
        DatabaseManager db = DatabaseManager.getInstance(); 
        RepositoryManager<String, ReturnModel> crudManager = new RepositoryManager<>(new AlbumFindByNameRepository(listener, db, context));
        crudManager.process(incomingParameters);
    }

    @Override
    protected void initValidators() {
    	
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list. No validators are registered.
        return null;
    }

}
