/*
 * Lists use-history records page by page. execute builds a UserUseHistoryListRepository from the
 * command's listener, the shared DatabaseManager instance and the context, then passes the paging
 * parameters to a RepositoryManager. Nothing is returned, so the listener is the only path handed
 * on for the result. No validation rules are declared.
 */
package br.com.selsafen.business.entities.userusehistory.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userusehistory.repository.UserUseHistoryListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UserUseHistoryListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

	public UserUseHistoryListCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	protected void initValidators() {
		
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null, not an empty list.
		return null;
	}

	@Override
	public void execute(Context context, IncomingParameters<Void> incomingParam) throws Exception {
		
		UserUseHistoryListRepository repository = new UserUseHistoryListRepository(listener, DatabaseManager.getInstance(), context);
		RepositoryManager<IncomingParameters<Void>, ReturnModel> worker = new RepositoryManager<IncomingParameters<Void>, ReturnModel>(repository);
		// incomingParam is passed on unchecked. The repository reads offset and limit from it, and
		// a null value ends up as an exception stored in the returned model.
		worker.process(incomingParam);
	}
}
