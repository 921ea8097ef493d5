/*
 * Adds media for offline use from a MediaListDTO. Each execute call builds a new
 * MediaAddOfflineRepository tied to the inherited listener and the context, limits it to the REST
 * strategy, and passes it to a RepositoryManager. The manager's process call does the work, and
 * results reach the listener rather than a return value.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.media.repository.MediaAddOfflineRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaAddOfflineCommand extends AbstractCommand<MediaListDTO, ReturnModel> {

	public MediaAddOfflineCommand(IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, MediaListDTO parameters) throws Exception {
		MediaAddOfflineRepository repository = new MediaAddOfflineRepository(listener, context);

		// Apenas consome REST no Add offline
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));

		// The strategy is already set when the manager is built, so process runs under the
		// REST-only strategy.
		RepositoryManager<MediaListDTO, ReturnModel> manager = new RepositoryManager<>(repository);

		manager.process(parameters);
	}

	@Override
	protected void initValidators() {

	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so any caller iterating the validators must
		// check for null first.
		return null;
	}

}
