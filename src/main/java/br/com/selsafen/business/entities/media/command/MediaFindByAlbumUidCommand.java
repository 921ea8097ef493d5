/*
 * Finds media by album uid. Each execute call builds a MediaFindByAlbumUidRepository from the
 * inherited listener, the DatabaseManager singleton and the context, then runs the parameters
 * through a RepositoryManager. No execution strategy is set here, so the repository's own default
 * applies.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.repository.MediaFindByAlbumUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaFindByAlbumUidCommand
		extends
		AbstractCommand<IncomingParameters<String>, ReturnModel> {

	public MediaFindByAlbumUidCommand(
			IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context,
			IncomingParameters<String> parameters) throws Exception {
		// A new repository is made on every call, so no lookup state carries over between
		// executions; only the DatabaseManager instance is shared.
		MediaFindByAlbumUidRepository repository = new MediaFindByAlbumUidRepository(
				listener, DatabaseManager.getInstance(), context);
		RepositoryManager<IncomingParameters<String>, ReturnModel> manager = new RepositoryManager<>(
				repository);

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
