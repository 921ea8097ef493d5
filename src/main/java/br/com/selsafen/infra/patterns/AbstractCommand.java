/*
 * Base for commands that hold a repository listener, checked non-null, and a validator list that
 * each subclass fills in initValidators.
 */
package br.com.selsafen.infra.patterns;

import br.com.selsafen.infra.model.AbstractModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public abstract class AbstractCommand<I, R extends AbstractModel> implements ICommand<I> {

    protected List<IValidation> validators;

    protected IRepositoryListener<R> listener;

    public AbstractCommand(IRepositoryListener<R> listener) {
        Validator.notNull(listener, "listener");
        this.listener = listener;
        // This runs before the subclass's field initializers and constructor body.
        initValidators();
    }

    protected abstract void initValidators();

    public abstract List<IValidation> getValidators();

}
