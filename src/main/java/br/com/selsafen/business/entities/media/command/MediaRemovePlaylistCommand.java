/*
 * Removes media from a playlist described by a ContainerPlaylistMediaListVO. Each execute call
 * builds a new MediaRemovePlaylistRepository from the listener and the context and forces the
 * REST-only strategy. A RepositoryManager then processes the container, and the outcome reaches
 * the listener passed to the constructor.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.entities.media.repository.MediaRemovePlaylistRepository;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistMediaListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaRemovePlaylistCommand extends
		AbstractCommand<ContainerPlaylistMediaListVO, ReturnModel> {

	public MediaRemovePlaylistCommand(IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, ContainerPlaylistMediaListVO parameters) throws Exception {
		MediaRemovePlaylistRepository repository = new MediaRemovePlaylistRepository(listener,
				context);

		// Apenas consome REST
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(
				repository));

		// The manager is created only after the strategy is set, so processing uses REST only.
		RepositoryManager<ContainerPlaylistMediaListVO, ReturnModel> manager =
				new RepositoryManager<>(repository);

		manager.process(parameters);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}

}
