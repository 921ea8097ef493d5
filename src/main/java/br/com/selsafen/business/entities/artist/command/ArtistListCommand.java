/*
 * Lists artists: execute creates a list repository over the shared DatabaseManager instance and
 * the given context, and runs it through a RepositoryManager with the listener from the
 * constructor.
 */
package br.com.selsafen.business.entities.artist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.repository.ArtistListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class ArtistListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

    public ArtistListCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    protected void initValidators() {
    }

    /**
     * The whole IncomingParameters object is passed to the repository, unlike the page command,
     * which unwraps its parameter first. Its type argument is Void, so it carries no payload value
     * of its own.
     */
    @Override
    public void execute(Context context, IncomingParameters<Void> parameters) throws Exception {
        new RepositoryManager<>(new ArtistListRepository(listener,
                DatabaseManager.getInstance(), context)).process(parameters);
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null, matching the other artist commands, so callers must check it before
        // iterating.
        return null;
    }

}
