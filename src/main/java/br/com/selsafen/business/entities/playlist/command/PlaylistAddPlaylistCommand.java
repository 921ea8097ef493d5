/*
 * Adds a playlist to the user's list by passing a ContainerPlaylistListVO to a new
 * PlaylistAddPlaylistRepository. The repository's execution strategy is set to a
 * RestOnlyRepositoryStrategy, and a RepositoryManager then processes the input. Results go to the
 * listener supplied at construction, which the repository receives through the inherited listener
 * field.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistListVO;
import br.com.selsafen.business.entities.playlist.repository.PlaylistAddPlaylistRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Adiciona uma playlist à lista "Minhas Playlists"
 */
public class PlaylistAddPlaylistCommand extends AbstractCommand<ContainerPlaylistListVO, ReturnModel> {

	/**
	 * Declares throws Exception even though the body only delegates to the base constructor, so
	 * callers must catch or declare it.
	 */
	public PlaylistAddPlaylistCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
		super(repositoryListener);
	}
	
	@Override
	protected void initValidators() {
		// Não é necessário
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null, not an empty list, since no validation rules apply.
		return null; // Não é necessário
	}

	@Override
	public void execute(Context context, ContainerPlaylistListVO input) throws Exception {

		PlaylistAddPlaylistRepository repository = new PlaylistAddPlaylistRepository(listener, context);
		// This must come before manager.process. A strategy set afterwards would not affect the
		// call made in this method.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy(repository));

		RepositoryManager manager = new RepositoryManager(repository);
		// The container is forwarded as is. Null or empty contents are left to the repository to
		// handle.
		manager.process(input);
	}
}
