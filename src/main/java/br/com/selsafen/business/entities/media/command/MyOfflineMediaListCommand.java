/*
 * Lists offline media, choosing the data source from connectivity. When the device is connected
 * and the user is online, the OfflineMediaListRepository is limited to REST. Otherwise no strategy
 * is set and the repository's own default stays in effect. A RepositoryManager then processes the
 * parameters and reports through the listener.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.media.repository.OfflineMediaListRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MyOfflineMediaListCommand extends
		AbstractCommand<IncomingParameters<Void>, ReturnModel> {

	public MyOfflineMediaListCommand(IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context, IncomingParameters<Void> parameters) throws Exception {
		OfflineMediaListRepository repository = new OfflineMediaListRepository(listener, context);

		// Both checks must pass; with no connection, the && short-circuits and isUserOnline is
		// never called. For example, connected but user offline leaves the strategy unchanged.
		if (ConnectivityUtil.isConnected(context) && UserTools.isUserOnline(context)) {
			// Apenas consome REST
			repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(
					repository));
		}

		// The manager is built after the strategy decision, so whichever strategy the repository
		// holds at this point is the one process uses.
		RepositoryManager<IncomingParameters<Void>, ReturnModel> manager =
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
