/*
 * Saves a list of current-playlist entries to the local database. execute builds a save-all
 * repository bound to the listener, database manager and context, gives it a DAO-only strategy,
 * and hands the list to a RepositoryManager that runs it.
 */
package br.com.selsafen.business.entities.currentplaylist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.currentplaylist.entity.CurrentPlaylist;
import br.com.selsafen.business.entities.currentplaylist.repository.CurrentPlaylistSaveAllRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.DaoOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class CurrentPlaylistClearAndSaveAllCommand extends AbstractCommand<ArrayList<CurrentPlaylist>, ReturnModel> {

    /**
     * Checked for null in the constructor, so execute can use it without a further check.
     */
    private DatabaseManager dbManager;
    
    /**
     * Construtor
     * @param dbManager
     * @param listener
     * @throws Exception
     */
    public CurrentPlaylistClearAndSaveAllCommand(DatabaseManager dbManager, IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
        
        // Rejects a missing database manager when the command is built, before any execute call.
        Validator.notNull(dbManager, "dbManager");
        
        this.dbManager = dbManager;
    }

    @Override
    public void execute(Context context, ArrayList<CurrentPlaylist> currentPlaylists) throws Exception {
        // A new repository is built on each call, so no repository state carries over between
        // executions.
        CurrentPlaylistSaveAllRepository repository = new CurrentPlaylistSaveAllRepository(listener, dbManager, context);
        // The strategy wraps this same repository instance, and it is attached before the list is
        // processed.
        repository.setExecutionStrategy(new DaoOnlyRepositoryStrategy<>(repository));
        
        /*
         * Cria o gerenciador o qual ele vai decidir se deve executar o proximo
         * passo e o executa
         */
        new RepositoryManager<>(repository).process(currentPlaylists);

    }

    // ############################### VALIDACOES ################################

    @Override
    protected void initValidators() {
        // Nao implementado nesta versao
    }

    /**
     * Returns null rather than an empty list, so any caller that iterates the validators has to
     * check for null first.
     */
    @Override
    public List<IValidation> getValidators() {
        // Nao implementado nesta versao
        return null;
    }

}
