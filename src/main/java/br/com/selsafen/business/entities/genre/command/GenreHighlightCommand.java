/*
 * Fetches genre highlights. execute creates a GenreHighlightRepository with the inherited listener
 * and context and gives it a RestOnlyRepositoryStrategy. It then runs the repository through a
 * RepositoryManager, and the outcome is delivered to the listener.
 */
package br.com.selsafen.business.entities.genre.command;

import android.content.Context;

import br.com.selsafen.business.entities.genre.repository.GenreHighlightRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GenreHighlightCommand extends AbstractCommand<Void,ReturnModel> {

	public GenreHighlightCommand(IRepositoryListener<ReturnModel> listener)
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
	public void execute(Context context, Void incoming) throws Exception {
		GenreHighlightRepository repository = new GenreHighlightRepository(listener, context);
		// The strategy must be set before process runs; it is built around the same repository it
		// will drive.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));
		// incoming is Void, so the value passed on is always null.
		new RepositoryManager<>(repository).process(incoming);
	}
}
