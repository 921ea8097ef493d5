/*
 * Looks up a genre by uid. execute builds a GenreFindByUidRepository from the inherited listener,
 * the DatabaseManager singleton and the context, then runs it through a RepositoryManager with the
 * uid. Results reach the caller through the listener, not a return value.
 */
package br.com.selsafen.business.entities.genre.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.genre.repository.GenreFindByUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GenreFindByUidCommand extends AbstractCommand<String, ReturnModel> {

	public GenreFindByUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, String incoming) throws Exception {
		new RepositoryManager<>(new GenreFindByUidRepository(listener, DatabaseManager.getInstance(), context)).process(incoming);
	}

	@Override
	protected void initValidators() {
		// Não tem validadores
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null, not an empty list, so callers must handle null.
		return null;
	}
}
