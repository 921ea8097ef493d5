/*
 * Passes a string key to ContentFavoritedFindByUidRepository, built over the shared
 * DatabaseManager, through a RepositoryManager. The listener given to the constructor goes to the
 * repository, and execute returns nothing.
 */
package br.com.selsafen.business.entities.contentfavorited.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.contentfavorited.repository.ContentFavoritedFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class ContentFavoritedFindByUidCommand extends AbstractCommand<String, ReturnModel> {

	public ContentFavoritedFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, String i) throws Exception {
		
		// Each call builds a fresh repository bound to the constructor's listener and the caller's
		// context.
		new RepositoryManager<String, ReturnModel>(
				new ContentFavoritedFindByUidRepository(listener, DatabaseManager.getInstance(), context)).process(i);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null, not an empty list, since no validators are defined.
		return null;
	}

}
