/*
 * Looks up a user profile by a uid string passed straight to execute. Execute builds a
 * UserProfileFindByUidRepository on the shared DatabaseManager instance and runs it through a
 * RepositoryManager, with results going to the listener given at construction.
 */
package br.com.selsafen.business.entities.userprofile.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userprofile.repository.UserProfileFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UserProfileFindByUidCommand extends AbstractCommand<String, ReturnModel> {


    public UserProfileFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, String params) throws Exception {
        // The database manager is fetched at execute time, and unlike the edit and get commands,
        // no execution strategy is set on the repository here.
        new RepositoryManager<>(new UserProfileFindByUidRepository(this.listener, DatabaseManager
                .getInstance(), context)).process(params);
    }

    @Override
    protected void initValidators() {
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
