/*
 * Looks up a recorder label by uid. The uid goes to a RecorderLabelFindByUidRepository, which is
 * built with the inherited listener, the DatabaseManager singleton and the context, and is wrapped
 * in a RepositoryManager. execute returns nothing, and the listener given to the constructor is
 * the one passed on to the repository.
 */
package br.com.selsafen.business.entities.recorderlabel.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.recorderlabel.repository.RecorderLabelFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class RecorderLabelFindByUidCommand extends AbstractCommand<String, ReturnModel> {

	/**
	 * Construtor, insere o listener de callback da view.
	 * @param listener Listener de callback da view.
	 */
	public RecorderLabelFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

    @Override
    protected void initValidators() {
	
	}

    @Override
    public List<IValidation> getValidators() {
		// No validators are declared, and callers get null rather than an empty list.
		return null;
	}

	@Override
	public void execute(Context context, String data)
		throws Exception
	{
		RepositoryManager<String, ReturnModel> repository =
			new RepositoryManager<String,
				ReturnModel>(
					new RecorderLabelFindByUidRepository(
						listener,
						DatabaseManager.getInstance(),
						context
					)
				);
		// A new repository and manager are built on every call, so no repository state carries
		// over between lookups.
		repository.process(data);
	}
}
