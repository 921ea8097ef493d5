/*
 * Lists every genre. execute builds a GenreListAllRepository with the inherited listener and
 * context and sets a RestOnlyRepositoryStrategy on it. It then hands it to a RepositoryManager
 * together with the parameters, and the outcome reaches the caller through the listener.
 */
package br.com.selsafen.business.entities.genre.command;

import android.content.Context;

import br.com.selsafen.business.entities.genre.repository.GenreListAllRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GenreListAllCommand extends AbstractCommand<IncomingParameters<Void>, ReturnModel> {

	public GenreListAllCommand(IRepositoryListener<ReturnModel> listener)
			throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, IncomingParameters<Void> incoming) throws Exception {
		GenreListAllRepository repository = new GenreListAllRepository(listener, context);
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<>(repository));

		// Unlike the page command, the whole IncomingParameters wrapper is passed on, and it is
		// not checked for null here.
		new RepositoryManager<>(repository).process(incoming);
	}

	@Override
	protected void initValidators() {
		// not implemmented
	}

	@Override
	public List<IValidation> getValidators() {
		return null;
	}
}
