/*
 * Command that looks up one lyric by uid. Each execute creates a LyricFindByUidRepository on the
 * shared DatabaseManager instance and hands the uid to a RepositoryManager. Results reach the
 * listener given to the constructor.
 */
package br.com.selsafen.business.entities.lyric.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.lyric.repository.LyricFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class LyricFindByUidCommand extends AbstractCommand<String, ReturnModel> {

    public LyricFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
        super(listener);
    }

    @Override
    protected void initValidators() {
        // nothing to apply in this case.
    }

    @Override
    public List<IValidation> getValidators() {
        // Returns null rather than an empty list, since initValidators registers nothing.
        return null;
    }

    @Override
    public void execute(Context context, String i) throws Exception {
        // A new repository and manager are created on every call, so no DAO or model state carries
        // over between executions.
        new RepositoryManager<>(new LyricFindByUidRepository(listener, DatabaseManager.getInstance(), context)
        ).process(i);
    }
}
