/*
 * Fetches a page of genre highlights. execute builds a GenreHighlightPageRepository from the
 * inherited listener and context and sets a RestOnlyRepositoryStrategy on it. It then processes
 * the unwrapped String parameter through a RepositoryManager, and the results go to the listener.
 */
package br.com.selsafen.business.entities.genre.command;

import android.content.Context;

import br.com.selsafen.business.entities.genre.repository.GenreHighlightPageRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GenreHighlightPageCommand extends AbstractCommand<IncomingParameters<String>,ReturnModel> {

	public GenreHighlightPageCommand(
			IRepositoryListener<ReturnModel> listener)
			throws Exception {
		super(listener);
	}

	@Override
	protected void initValidators() {
		// not implemented
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}

	@Override
	public void execute(Context context, IncomingParameters<String> incoming) throws Exception {
		GenreHighlightPageRepository repository = new GenreHighlightPageRepository(listener, context);
		// Set before process so the manager runs the repository under this strategy.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));

		// Only the wrapped String is forwarded, not the IncomingParameters object; a null incoming
		// throws NullPointerException here, before any repository work.
		new RepositoryManager<>(repository).process(incoming.getIncoming());
	}
}
