/*
 * Removes media from offline storage using a MediaDTO. Each execute call creates a
 * MediaRemoveOfflineRepository bound to the inherited listener and the context, and restricts it
 * to the REST-only strategy. A RepositoryManager then processes the DTO, with results reported
 * through the listener.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.business.entities.media.repository.MediaRemoveOfflineRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaRemoveOfflineCommand extends AbstractCommand<MediaDTO, ReturnModel> {

	public MediaRemoveOfflineCommand(IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, MediaDTO parameters) throws Exception {
		MediaRemoveOfflineRepository repository = new MediaRemoveOfflineRepository(listener, context);

		// Apenas consome REST
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));

		// The strategy was set first, so the manager processes the removal against REST alone.
		RepositoryManager<MediaDTO, ReturnModel> manager = new RepositoryManager<>(repository);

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
