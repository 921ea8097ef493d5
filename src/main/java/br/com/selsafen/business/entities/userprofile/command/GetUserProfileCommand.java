/*
 * Fetches the current user profile through a GetUserProfileRepository. That repository is given
 * the listener, the database manager passed in at construction and the context passed to execute.
 * A RestOnlyRepositoryStrategy is set on it before a RepositoryManager runs it.
 */
package br.com.selsafen.business.entities.userprofile.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userprofile.repository.GetUserProfileRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GetUserProfileCommand extends AbstractCommand<Void, ReturnModel> {

    private DatabaseManager dbManager;

    /**
     * A null database manager throws a RuntimeException here rather than failing later inside the
     * repository.
     */
    public GetUserProfileCommand(DatabaseManager dbManager, IRepositoryListener<ReturnModel> userProfileListener) throws Exception {
        super(userProfileListener);

        if (dbManager == null)
            throw new RuntimeException("dbManager is null");

        this.dbManager = dbManager;
    }

    @Override
    public void execute(Context context, Void incoming) throws Exception {
        GetUserProfileRepository repository = new GetUserProfileRepository(this.listener, dbManager, context);
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
        // No input is passed, so the manager receives null as its parameter.
        new RepositoryManager<>(repository).process(null);
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
