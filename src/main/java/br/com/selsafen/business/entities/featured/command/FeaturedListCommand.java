/*
 * Fetches a page of featured items. Execute passes the incoming parameters, which carry the offset
 * and limit, through a RepositoryManager that wraps a new FeaturedListRepository. The outcome goes
 * to the listener supplied at construction.
 */
package br.com.selsafen.business.entities.featured.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.featured.repository.FeaturedListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class FeaturedListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    public FeaturedListCommand(IRepositoryListener<ReturnModel> callback) throws Exception {
        super(callback);
    }


    @Override
    public void execute(Context context, IncomingParameters<Void> params) throws Exception {
        // The listener is the inherited field set by super(callback); the repository reports
        // through it, and execute itself returns nothing.
        new RepositoryManager(new FeaturedListRepository(super.listener, DatabaseManager.getInstance(), context)).process(params);
    }

    @Override
    protected void initValidators() {
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
