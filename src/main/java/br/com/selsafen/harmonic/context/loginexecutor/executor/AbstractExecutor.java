/*
 * Base class for the login and logout executors. It receives command repository callbacks and
 * sends each ReturnModel through the list of match processors that subclasses fill in init.
 * Success and failure are handled the same way, so each processor's match decides what to do.
 */
package br.com.selsafen.harmonic.context.loginexecutor.executor;

import br.com.selsafen.harmonic.context.loginexecutor.interfaces.IAuthenticationExecution;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExecutor implements IRepositoryListener<ReturnModel> {

	protected List<IMatchProcessor> processorRepositoryList;
	protected IAuthenticationExecution authListener;
	protected MatchProcessor matchProcessor;

	/**
	 * Subclasses must call this before adding processors, because the list is null until it runs.
	 */
	protected void init() {
		processorRepositoryList = new ArrayList<IMatchProcessor>();
	}
	
	@Override
	public void repositorySuccess(ReturnModel r) {
		// A new MatchProcessor is built for each result, and the field keeps only the latest one.
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

	@Override
	public void repositoryFail(ReturnModel r) {
		matchProcessor = new MatchProcessor(r, processorRepositoryList);
		matchProcessor.process();
	}

}
