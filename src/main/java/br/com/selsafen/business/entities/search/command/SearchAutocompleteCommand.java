/*
 * Runs an autocomplete lookup for the incoming string parameters. execute builds a
 * SearchAutocompleteRepository from the stored listener and the context, wraps it in a
 * RepositoryManager and calls process. Because execute is void, the listener is the only route
 * back for results. No validation happens: initValidators is empty and getValidators returns null.
 */
package br.com.selsafen.business.entities.search.command;

import android.content.Context;

import br.com.selsafen.business.entities.search.repository.SearchAutocompleteRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class SearchAutocompleteCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel>{

    public SearchAutocompleteCommand(
            IRepositoryListener<ReturnModel> listener)
            throws Exception {
        super(listener);
    }

    @Override
    protected void initValidators() {

    }

    @Override
    public void execute(Context context, IncomingParameters<String> incomingParameters) throws Exception{
        // Built per call, so each keystroke-driven or repeated invocation gets its own repository
        // instance bound to the context passed at that moment.
        RepositoryManager<IncomingParameters<String>, ReturnModel> manager
                = new RepositoryManager<>( new SearchAutocompleteRepository(listener, context));
        manager.process(incomingParameters);
    }

    @Override
    public List<IValidation> getValidators() {
        return null;
    }
}
