/*
 * Starts the use-terms request. execute passes the input string to a RepositoryManager wrapping a
 * new GetUseTermsRepository, built from the inherited listener and the context. It sets up no
 * validators, and getValidators returns null.
 */
package br.com.selsafen.business.bo.versioncontrol.command;

import android.content.Context;

import br.com.selsafen.business.bo.versioncontrol.repository.GetUseTermsRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Controller class for terms.
 *
 */
public class GetUseTermsCommand extends AbstractCommand<String, ReturnModel>{

	/**
	 * Constructor for this class.
	 * 
	 * @param useTermsListener
	 * @throws Exception
	 */
	public GetUseTermsCommand(IRepositoryListener<ReturnModel> useTermsListener)throws Exception {
		super(useTermsListener);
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
		// The result is not returned here; the repository receives the listener passed to the
		// constructor, and no execution strategy is set before processing.
		new RepositoryManager<>(new GetUseTermsRepository(listener, context)).process(input);
	}
}
