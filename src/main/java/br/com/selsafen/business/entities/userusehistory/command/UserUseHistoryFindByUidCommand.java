/*
 * Looks up one use-history record by uid. execute builds a UserUseHistoryFindByUidRepository from
 * the command's listener, the shared DatabaseManager instance and the context, then gives the uid
 * to a RepositoryManager. execute returns nothing, so the listener is the only path handed on for
 * the result. No validation rules are declared.
 */
package br.com.selsafen.business.entities.userusehistory.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.userusehistory.repository.UserUseHistoryFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class UserUseHistoryFindByUidCommand extends AbstractCommand<String, ReturnModel> {

	public UserUseHistoryFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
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
	public void execute(Context context, String uid) throws Exception {
		
		UserUseHistoryFindByUidRepository repository = new UserUseHistoryFindByUidRepository(listener, DatabaseManager.getInstance(), context);
		RepositoryManager<String, ReturnModel> worker = new RepositoryManager<String, ReturnModel>(repository);
		worker.process(uid);
	}
}
