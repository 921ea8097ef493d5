/*
 * Deletes medias from the favorites by running a repository request. execute builds a
 * FavoriteDeleteMediasRepository from the command's listener field and the Android context, gives
 * it a REST-only strategy, and passes the string parameter to a RepositoryManager. The command
 * registers no validators, and getValidators returns null.
 */
package br.com.selsafen.business.entities.favorite.command;

import android.content.Context;

import br.com.selsafen.business.entities.favorite.repository.FavoriteDeleteMediasRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The {@link FavoriteDeleteMediasCommand} is responsible for handling requests
 * to delete medias from the favorites list.
 */
public class FavoriteDeleteMediasCommand extends AbstractCommand<String, ReturnModel>
{
	public FavoriteDeleteMediasCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	protected void initValidators() {

	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, String params) throws Exception {
		FavoriteDeleteMediasRepository repository = new FavoriteDeleteMediasRepository(this.listener, context);
		// The strategy wraps this same repository instance and is set before process is called, so
		// it is already in place when the manager starts.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(params);
	}
 
}
