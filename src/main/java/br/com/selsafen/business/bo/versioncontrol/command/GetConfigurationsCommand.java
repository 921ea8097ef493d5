/*
 * Starts the configurations request. execute wraps a new GetConfigurationsRepository, built from
 * the inherited listener and the context, in a RepositoryManager and processes the input string.
 * No validators exist, and getValidators returns null.
 */
package br.com.selsafen.business.bo.versioncontrol.command;

import android.content.Context;

import br.com.selsafen.business.bo.versioncontrol.repository.GetConfigurationsRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Controller class for configurations.
 *
 */
public class GetConfigurationsCommand extends AbstractCommand<String, ReturnModel>{

	/**
	 * Constructor for this class.
	 * 
	 * @param configurationsListener
	 * @throws Exception
	 */
	public GetConfigurationsCommand(IRepositoryListener<ReturnModel> configurationsListener)throws Exception {
		super(configurationsListener);
	}

	@Override
	protected void initValidators() {
		//Nothing to do
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, String input) throws Exception {
		// Unlike the install-key commands, no execution strategy is attached here; a new
		// repository and manager are made on every call, and the manager's return value is
		// discarded.
		new RepositoryManager<>(new GetConfigurationsRepository(listener, context)).process(input);		
	}
}
