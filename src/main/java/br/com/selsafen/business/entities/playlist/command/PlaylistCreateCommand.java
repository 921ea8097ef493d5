/*
 * Creates a new playlist by sending a PlaylistCreateDTO to a PlaylistCreateRepository. The
 * repository runs under a RestOnlyRepositoryStrategy and is driven by a RepositoryManager. The
 * listener passed to the constructor is the one the repository gets in execute, and it is typed
 * for a ReturnModel result.
 */
package br.com.selsafen.business.entities.playlist.command;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistCreateDTO;
import br.com.selsafen.business.entities.playlist.repository.PlaylistCreateRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Comando para Criar uma nova Playlist
 */
public class PlaylistCreateCommand extends AbstractCommand<PlaylistCreateDTO, ReturnModel> {

	/**
	 * The declared checked Exception must be handled by whoever constructs this command.
	 */
	public PlaylistCreateCommand(IRepositoryListener<ReturnModel> repositoryListener) throws Exception {
		super(repositoryListener);
	}
	
	@Override
	protected void initValidators() {
		// Não é necessário
	}

	@Override
	public List<IValidation> getValidators() {
		// Null stands for "no validators" here, instead of an empty list.
		return null; // Não é necessário
	}

	@Override
	public void execute(Context context, PlaylistCreateDTO input) throws Exception {
		PlaylistCreateRepository repository = new PlaylistCreateRepository(listener, context);
		// Setting the strategy before the manager processes the input means this call runs with
		// it. The strategy wraps the same repository.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy(repository));

		RepositoryManager manager = new RepositoryManager(repository);
		// The create DTO is passed through without any check in this method.
		manager.process(input);
	}
}
