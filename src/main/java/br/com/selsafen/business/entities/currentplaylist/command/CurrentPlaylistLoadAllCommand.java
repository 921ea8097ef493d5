package br.com.selsafen.business.entities.currentplaylist.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.currentplaylist.repository.CurrentPlaylistLoadAllRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.DaoOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

/**
 * @validation [TECNOLOGIA] - Os campos obrigatorios nao podem estar nulos<BR>
 */
public class CurrentPlaylistLoadAllCommand extends AbstractCommand<Void, ReturnModel> {

    private DatabaseManager dbManager;
    
    /**
     * Construtor
     * @param dbManager
     * @param listener
     * @throws Exception
     */
    public CurrentPlaylistLoadAllCommand(DatabaseManager dbManager, IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
        
        // Rejects a null dbManager at construction, in line with the required-field rule above.
        Validator.notNull(dbManager, "dbManager");
        
        this.dbManager = dbManager;
    }

    @Override
    public void execute(Context context, Void incoming) throws Exception {
        // A new repository is built per call, and the listener given to the constructor is passed
        // to it.
        CurrentPlaylistLoadAllRepository repository = new CurrentPlaylistLoadAllRepository(listener, dbManager, context);
        // incoming is a Void, so it is always null and is passed to the manager unchanged.
        repository.setExecutionStrategy(new DaoOnlyRepositoryStrategy<>(repository));
        
        /*
         * Cria o gerenciador o qual ele vai decidir se deve executar o proximo
         * passo e o executa
         */
        new RepositoryManager<>(repository).process(incoming);

    }

    // ############################### VALIDACOES ################################

    @Override
    protected void initValidators() {
        // Nao implementado nesta versao
    }

    /**
     * Returns null, not an empty list.
     */
    @Override
    public List<IValidation> getValidators() {
        // Nao implementado nesta versao
        return null;
    }

}
