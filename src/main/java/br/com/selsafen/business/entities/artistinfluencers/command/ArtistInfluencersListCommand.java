/*
 * Runs the influencer lookup for an artist. It builds a repository over the shared DatabaseManager
 * and hands the ArtistDTO to a RepositoryManager.
 */
package br.com.selsafen.business.entities.artistinfluencers.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.artist.dto.ArtistDTO;
import br.com.selsafen.business.entities.artistinfluencers.repository.ArtistInfluencersListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * classe para executar a consulta dos influenciadores de um artista
 *
 */
public class ArtistInfluencersListCommand extends AbstractCommand<ArtistDTO, ReturnModel> {

	public ArtistInfluencersListCommand(IRepositoryListener<ReturnModel> iRepositoryListener) throws Exception {
		super(iRepositoryListener);
	}
	
	/**
	 * No validators are registered.
	 */
	@Override
	protected void initValidators() {
	}

	@Override
	public void execute(Context context, ArtistDTO i) throws Exception {
		// A new repository and manager are built on each call. The repository receives the
		// listener passed to this command's constructor, and execute itself returns nothing.
		new RepositoryManager<ArtistDTO, ReturnModel>(
				new ArtistInfluencersListRepository(listener, DatabaseManager.getInstance(), context)
		).process(i);
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so callers must check for null before iterating.
		return null;
	}
}
