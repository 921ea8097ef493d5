/*
 * Looks up a playlist by a plain String name. It builds a PlaylistFindByNameRepository from the
 * inherited listener, the DatabaseManager returned by getInstance(), and the Context, then hands
 * it to a RepositoryManager. Unlike the playlist commands that force a RestOnlyRepositoryStrategy,
 * no execution strategy is set here.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.playlist.repository.PlaylistFindByNameRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para encontrar uma playlist por Nome.
 */
public class PlaylistFindByNameCommand extends AbstractCommand<String, ReturnModel> {

    /**
     * Construction can throw a checked Exception, so callers must catch or declare it.
     */
    public PlaylistFindByNameCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null because this lookup defines no validators.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, String input) throws Exception {
        // The repository is built inline and never given an execution strategy before processing.
        // It receives the DatabaseManager instance from getInstance() instead of creating a new
        // one.
        RepositoryManager manager = new RepositoryManager(new PlaylistFindByNameRepository(listener, DatabaseManager.getInstance(), context));
        // The name string is passed as is, with no null or empty check in this command.
        manager.process(input);
    }
}
