/*
 * Sends albums to be favorited. execute builds a FavoritePostAlbumsRepository from the command's
 * listener field and the context, gives it a REST-only strategy, and passes the AlbumListDTO to a
 * RepositoryManager. The command registers no validators, and getValidators returns null.
 */
package br.com.selsafen.business.entities.favorite.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.favorite.repository.FavoritePostAlbumsRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The {@link FavoritePostAlbumsCommand} is responsible for handling the requests to send the albums to
 * be favorited.
 */
public class FavoritePostAlbumsCommand extends AbstractCommand<AlbumListDTO, ReturnModel>
{

	public FavoritePostAlbumsCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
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
	public void execute(Context context, AlbumListDTO params) throws Exception {
		FavoritePostAlbumsRepository repository = new FavoritePostAlbumsRepository(this.listener, context);
		// The strategy wraps this same repository instance and is set before process is called, so
		// it is in place when the manager receives the album list.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(params);
	}

}
