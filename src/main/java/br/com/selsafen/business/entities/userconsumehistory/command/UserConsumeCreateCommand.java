/*
 * Records a new media-consumption entry by sending the given DTO through a repository limited to
 * the remote service. execute builds a new repository, strategy and manager on each call. It
 * returns nothing, so any outcome reaches the caller only through the listener given to the
 * constructor. No validators are set up.
 */
package br.com.selsafen.business.entities.userconsumehistory.command;

import android.content.Context;

import br.com.selsafen.business.entities.userconsumehistory.dto.UserConsumeCreateDTO;
import br.com.selsafen.business.entities.userconsumehistory.repository.UserConsumeCreateRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UserConsumeCreateCommand extends AbstractCommand<UserConsumeCreateDTO, ReturnModel> {

    public UserConsumeCreateCommand(final IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    public void execute(final Context context, final UserConsumeCreateDTO dto) throws Exception {
        // The constructor's listener is passed on so that the repository can report the result
        // back to the caller.
        final UserConsumeCreateRepository repository = new UserConsumeCreateRepository(this.listener, context);
        // The rest-only strategy wraps this same repository and is set on it before
        // manager.process, so it is in place when processing starts.
        final RestOnlyRepositoryStrategy<UserConsumeCreateDTO, ReturnModel> strategy = new RestOnlyRepositoryStrategy<UserConsumeCreateDTO, ReturnModel>(repository);
        repository.setExecutionStrategy(strategy);
        final RepositoryManager<UserConsumeCreateDTO, ReturnModel> manager = new RepositoryManager<UserConsumeCreateDTO, ReturnModel>(repository);
        // Processing starts here, and the result is delivered later through the listener, not
        // returned.
        manager.process(dto);
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list, so callers that read the validators must handle
        // null.
        return null;
    }

    @Override
    protected void initValidators() {

    }

}
