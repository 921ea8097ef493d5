/*
 * Runs the intervention repository against the local database only. execute builds an
 * InterventionRepository over the shared DatabaseManager instance, installs a DAO-only execution
 * strategy and hands it to a RepositoryManager, so results go to the listener passed to the
 * constructor. The command takes no parameter and declares no validators.
 */
package br.com.selsafen.business.entities.intervention.command;

import android.content.Context;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.entities.intervention.repository.InterventionRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.DaoOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * The Class InterventionCommand.
 *
 */
public class InterventionCommand extends AbstractCommand<Void, ReturnModel> {

	/**
	 * Instantiates a new intervention command.
	 *
	 * @param listener
	 *            the listener
	 * @throws Exception
	 *             the exception
	 */
	public InterventionCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	/*
	 * (non-Javadoc)
	 *
	 *
	 * @seebr.com.gvt.infra.patterns.AbstractCommand#execute(android.content.
	 * Context, java.lang.Object)
	 */
	@Override
	public void execute(Context context, Void param) throws Exception {
		// A new repository is built on every call, so no repository state carries over between
		// executions.
		final InterventionRepository repository = new InterventionRepository(this.listener,
				DatabaseManager.getInstance(), context);
		// The strategy has to be set before process runs, and it wraps the same repository it is
		// installed on.
		repository.setExecutionStrategy(new DaoOnlyRepositoryStrategy<>(repository));
		new RepositoryManager<>(repository).process(param);
	}

	/*
	 * (non-Javadoc)
	 *
	 *
	 * @seebr.com.gvt.infra.patterns.AbstractCommand#initValidators()
	 */
	@Override
	protected void initValidators() {
		// Sem validacao
	}

	/*
	 * (non-Javadoc)
	 *
	 *
	 * @seebr.com.gvt.infra.patterns.AbstractCommand#getValidators()
	 */
	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, since initValidators registers none.
		return null;
	}
}
