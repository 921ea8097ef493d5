/*
 * Lists user profiles. Execute hands the caller's IncomingParameters, which carry no payload type,
 * to a UserProfileListRepository on the shared DatabaseManager instance through a
 * RepositoryManager. Results reach the listener given at construction.
 */
package br.com.selsafen.business.entities.userprofile.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userprofile.repository.UserProfileListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UserProfileListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    public UserProfileListCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(Context context, IncomingParameters<Void> params) throws Exception {
        // The parameters object is passed on as is, null included, and no execution strategy is
        // set on the repository here.
        new RepositoryManager<>(new UserProfileListRepository(this.listener, DatabaseManager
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
