/*
 * Sends medias to be favorited. execute builds a FavoritePostMediasRepository from the command's
 * listener field and the context, gives it a REST-only strategy, and passes the MediaListDTO to a
 * RepositoryManager. The command registers no validators, and getValidators returns null.
 */
package br.com.selsafen.business.entities.favorite.command;

import android.content.Context;

import br.com.selsafen.business.entities.favorite.repository.FavoritePostMediasRepository;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The {@link FavoritePostMediasCommand} is responsible for handling the requests to send the medias to
 * be favorited.
 */
public class FavoritePostMediasCommand extends AbstractCommand<MediaListDTO, ReturnModel>
{

	public FavoritePostMediasCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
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
	public void execute(Context context, MediaListDTO params) throws Exception {
		FavoritePostMediasRepository repository = new FavoritePostMediasRepository(this.listener, context);
		// The strategy wraps this same repository instance and is set before process is called, so
		// it is in place when the manager receives the media list.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(params);
	}

}
