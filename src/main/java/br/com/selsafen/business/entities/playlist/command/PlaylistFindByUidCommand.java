/*
 * Finds a playlist by its UId, supplied as IncomingParameters<String>. A
 * PlaylistFindByUidRepository gets the inherited listener, the DatabaseManager from getInstance(),
 * and the Context, and a RepositoryManager processes the parameters. No execution strategy is set,
 * unlike the commands that install a RestOnlyRepositoryStrategy.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.playlist.repository.PlaylistFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando que encontra uma playlist pela UId.
 */
public class PlaylistFindByUidCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> {

    /**
     * Callers must handle the checked Exception this constructor declares, though it only
     * delegates.
     */
    public PlaylistFindByUidCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
        super(repositoryListener);
    }

    @Override
    protected void initValidators() {
        // Não é necessário
    }

    @Override
    public List<IValidation> getValidators() {
        // No validation is defined for the lookup, so null is returned instead of a list.
        return null; // Não é necessário
    }

    @Override
    public void execute(Context context, IncomingParameters<String> input) throws Exception {
        // A new repository and manager are created on each call. The DatabaseManager is obtained
        // through getInstance() rather than passed in, and the parameters are forwarded unchanged.
        RepositoryManager manager = new RepositoryManager(new PlaylistFindByUidRepository(listener, DatabaseManager.getInstance(), context));
        manager.process(input);
    }
}
