/*
 * Searches media by a name string. Each execute call creates a MediaFindByNameRepository with the
 * inherited listener, the DatabaseManager singleton and the context, then a RepositoryManager
 * processes the string. The repository keeps its default strategy because none is set here.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.media.repository.MediaFindByNameRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaFindByNameCommand extends
		AbstractCommand<String, ReturnModel> {

	public MediaFindByNameCommand(
			IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, String parameters) throws Exception {
		// A fresh repository is built for each search, so nothing from a previous call is reused.
		MediaFindByNameRepository repository = new MediaFindByNameRepository(
				listener, DatabaseManager.getInstance(), context);
		RepositoryManager<String, ReturnModel> manager = new RepositoryManager<>(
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
