/*
 * Hands an EntityEnums value to ContentFavoritedListByEnumRepository, built over the shared
 * DatabaseManager, through a RepositoryManager. The constructor's listener is passed on to the
 * repository, and execute returns nothing.
 */
package br.com.selsafen.business.entities.contentfavorited.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.contentfavorited.repository.ContentFavoritedListByEnumRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class ContentFavoritedListByEnumCommand extends AbstractCommand<EntityEnums, ReturnModel> {

	public ContentFavoritedListByEnumCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, EntityEnums i) throws Exception {
		
		// A new repository and manager are built on each call, and the enum is passed unchanged to
		// process.
		new RepositoryManager<EntityEnums, ReturnModel>(
				new ContentFavoritedListByEnumRepository(listener, DatabaseManager.getInstance(), context)).process(i);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so callers that iterate the validators must
		// check for null.
		return null;
	}

}
