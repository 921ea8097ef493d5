/*
 * Fetches favorite albums for an artist uid and a user uid. execute hands the incoming parameters
 * to a RepositoryManager around a FavoriteGetAlbumsByArtistUidUserUidRepository, which is built
 * from the command's listener field, the shared DatabaseManager instance and the context. No
 * validators are registered, and getValidators returns null.
 */
package br.com.selsafen.business.entities.favorite.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.favorite.repository.FavoriteGetAlbumsByArtistUidUserUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The {@link FavoriteGetAlbumsByArtistUidUserUidCommand} is responsible for handling requests
 * to get albums by artistUid and userUid.
 */
public class FavoriteGetAlbumsByArtistUidUserUidCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> 
{

	public FavoriteGetAlbumsByArtistUidUserUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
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
	public void execute(Context context, IncomingParameters<String> params) throws Exception {
		// Unlike the delete and post commands, no execution strategy is set here before process
		// runs.
		new RepositoryManager<>(new FavoriteGetAlbumsByArtistUidUserUidRepository(this.listener, DatabaseManager.getInstance(), context)).process(params);
	}

}
