/*
 * Hands a single AlbumDTO to an AlbumRemoveOfflineRepository. For each call, execute creates the
 * repository, sets a RestOnlyRepositoryStrategy around that same instance, and lets a
 * RepositoryManager process the DTO. execute returns nothing. The constructor's listener is the
 * channel passed to the repository.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.repository.AlbumRemoveOfflineRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class AlbumRemoveOfflineCommand extends
		AbstractCommand<AlbumDTO, ReturnModel> {

	public AlbumRemoveOfflineCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, AlbumDTO incomingParameters)
			throws Exception {
		AlbumRemoveOfflineRepository repository = new AlbumRemoveOfflineRepository(listener,context);
		// The strategy is set before the manager is built and process runs.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<AlbumDTO, ReturnModel>(
				repository));
		RepositoryManager<AlbumDTO, ReturnModel> crudManager = new RepositoryManager<>(repository);
		crudManager.process(incomingParameters);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Null is returned, not an empty list, so callers must guard against it. No validators
		// exist.
		return null;
	}


}
