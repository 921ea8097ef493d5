/*
 * Starts the version request. execute builds a GetVersionRepository from the listener passed to
 * the constructor and the context, wraps it in a RepositoryManager, and processes the input
 * string. Validation is skipped entirely, with getValidators returning null.
 */
package br.com.selsafen.business.bo.versioncontrol.command;

import android.content.Context;

import br.com.selsafen.business.bo.versioncontrol.repository.GetVersionRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Controller class to get the versions.
 *
 */
public class GetVersionCommand extends AbstractCommand<String, ReturnModel>{

	/**
	 * Constructor for this class.
	 * 
	 * @param getVersionListener
	 * @throws Exception
	 */
	public GetVersionCommand(IRepositoryListener<ReturnModel> getVersionListener) throws Exception {
		super(getVersionListener);
	}

	@Override
	protected void initValidators() {
		//Nothing to do, no need to validate
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, String input) throws Exception {
		// The manager's return value is discarded, and a new repository and manager are created
		// for each call, so nothing carries over between executions.
		new RepositoryManager<>(new GetVersionRepository(listener, context)).process(input);
	}
}
