/*
 * Runs a logout as a command. execute builds a LogoutRepository with the listener from the
 * constructor and the given context, attaches a REST-only strategy that wraps that same
 * repository, and hands it to a RepositoryManager with no entity. Nothing is returned from
 * execute, and the repository is built with the listener so that results can reach it.
 */
package br.com.selsafen.business.bo.user.authentication.command;

import android.content.Context;

import br.com.selsafen.business.bo.user.authentication.repository.LogoutRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class LogoutCommand extends AbstractCommand<Void, ReturnModel>{

    public LogoutCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public void execute(Context context, Void entity) throws Exception {
        LogoutRepository repository = new LogoutRepository(listener, context);

        // The strategy is attached before process runs, and it receives this same repository
        // instance.
        repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<Void, ReturnModel>(repository));
        // null is passed because the entity type is Void, so logout sends no request data of its
        // own.
        new RepositoryManager<Void, ReturnModel>(repository).process(null);
    }

    @Override
    public List<IValidation> getValidators() {
        // No validators are configured: initValidators is empty and this returns null rather than
        // an empty list.
        return null;
    }
}
