/*
 * Looks up one featured item by its uid. Each execute call builds a fresh
 * FeaturedFindByUidRepository over the DatabaseManager.getInstance() database and hands it to a
 * RepositoryManager. The result reaches the listener that was given to the constructor.
 */
package br.com.selsafen.business.entities.featured.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.featured.repository.FeaturedFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class FeaturedFindByUidCommand extends AbstractCommand<String, ReturnModel> {

    public FeaturedFindByUidCommand(IRepositoryListener<ReturnModel> callback) throws Exception {
        super(callback);
    }


    @Override
    public void execute(Context context, String uid) throws Exception {
        // A new repository and manager are built on every call, so no lookup state carries over
        // between executions.
        new RepositoryManager(new FeaturedFindByUidRepository(listener, DatabaseManager.getInstance(), context)).process(uid);
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
