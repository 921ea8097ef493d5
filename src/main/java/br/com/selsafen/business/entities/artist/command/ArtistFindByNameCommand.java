/*
 * Looks up artists by name: execute builds a find-by-name repository from the listener given to
 * the constructor, the shared DatabaseManager instance and the caller's Android context, then
 * passes the name to a RepositoryManager for processing.
 */
package br.com.selsafen.business.entities.artist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.repository.ArtistFindByNameRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class ArtistFindByNameCommand extends AbstractCommand<String, ReturnModel> {

    public ArtistFindByNameCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    /**
     * No validators are registered here.
     */
    @Override
    protected void initValidators() {
    }

    @Override
    public void execute(Context context, String name) throws Exception {
        new RepositoryManager<>(new ArtistFindByNameRepository(listener,
                DatabaseManager.getInstance(), context)).process(name);
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list, so any caller reading the validators must handle
        // null.
        return null;
    }

}
