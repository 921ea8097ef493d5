/*
 * Lists media already downloaded to the device. It takes no real input, only an IncomingParameters
 * of Void. It reuses the OfflineMediaListRepository but pins it to the DAO-only strategy, so the
 * list comes from local storage regardless of connectivity. A RepositoryManager processes the
 * call, and results reach the inherited listener.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.entities.media.repository.OfflineMediaListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.DaoOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MyDownloadedMediaListCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

	public MyDownloadedMediaListCommand(
			IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, IncomingParameters<Void> parameters)
			throws Exception {
		OfflineMediaListRepository repository = new OfflineMediaListRepository(
				listener, context);

		// Apenas consome DAO
		repository.setExecutionStrategy(new DaoOnlyRepositoryStrategy<>(
				repository));

		// The strategy is set before this point, so process reads only through the DAO for this
		// command.
		RepositoryManager<IncomingParameters<Void>, ReturnModel> manager = new RepositoryManager<>(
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
