/*
 * Adds media to a playlist from a ContainerMediaListVO. Each execute call builds a fresh
 * MediaAddPlaylistRepository with the inherited listener and the context, and switches it to the
 * REST-only strategy. A RepositoryManager then processes the parameters, with outcomes delivered
 * through the listener.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.entities.media.repository.MediaAddPlaylistRepository;
import br.com.selsafen.business.entities.playlist.dto.ContainerMediaListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaAddPlaylistCommand extends AbstractCommand<ContainerMediaListVO, ReturnModel> {

	public MediaAddPlaylistCommand(IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, ContainerMediaListVO parameters) throws Exception {
		MediaAddPlaylistRepository repository = new MediaAddPlaylistRepository(listener, context);
		// The strategy is set before the manager is created and process is called, so the add runs
		// only against REST.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(
				repository));

		RepositoryManager<ContainerMediaListVO, ReturnModel> manager =
				new RepositoryManager<>(repository);

		manager.process(parameters);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so callers must guard against null.
		return null;
	}

}
