/*
 * Fetches the favorite medias of one album for one user. execute hands the incoming parameters to
 * a RepositoryManager around a FavoriteGetMediasByAlbumUidUserUidRepository. No validators are
 * registered, and getValidators returns null.
 */
package br.com.selsafen.business.entities.favorite.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.favorite.repository.FavoriteGetMediasByAlbumUidUserUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The {@link FavoriteGetMediasByAlbumUidUserUidCommand} is responsible for handling the requests of
 * get all medias for specific album and user
 */
public class FavoriteGetMediasByAlbumUidUserUidCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel>
{

	public FavoriteGetMediasByAlbumUidUserUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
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
		// This repository takes the context before the DatabaseManager instance, the reverse of
		// the other get commands, and no execution strategy is set before process runs.
		new RepositoryManager<>(new FavoriteGetMediasByAlbumUidUserUidRepository(this.listener, context, DatabaseManager.getInstance())).process(params);
	}

}
