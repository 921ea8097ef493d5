/*
 * Runs a media search whose kind the caller chooses. The EntityEnums value given to the
 * constructor is kept and passed, with the listener and context, to a new SearchMediasRepository,
 * which a RepositoryManager then processes with the incoming string parameters. There is no
 * validation, and getValidators returns null.
 */
package br.com.selsafen.business.entities.search.command;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.search.repository.SearchMediasRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class SearchMediasCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel>{

    /**
     * Fixed at construction and passed unchanged to every repository this command creates. The
     * command reads it nowhere else.
     */
    private EntityEnums commandType;

    public SearchMediasCommand(
            IRepositoryListener<ReturnModel> listener,
            EntityEnums commandType)
            throws Exception {
        super(listener);
        this.commandType = commandType;
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public void execute(Context context, IncomingParameters<String> incomingParameters) throws Exception {
        RepositoryManager<IncomingParameters<String>, ReturnModel> manager
                = new RepositoryManager<>( new SearchMediasRepository(listener, context, commandType));
        manager.process(incomingParameters);
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }

}
