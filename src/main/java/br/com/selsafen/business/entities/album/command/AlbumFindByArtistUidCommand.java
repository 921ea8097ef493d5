/*
 * Hands an IncomingParameters<String> to an AlbumFindByArtistUidRepository. execute builds the
 * repository, assigns it a RestOnlyRepositoryStrategy around itself, and runs it through a
 * RepositoryManager. A new repository is made for every call, so no repository state carries
 * between executions. Results are not returned by execute; the listener passed to the constructor
 * goes to the repository.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.repository.AlbumFindByArtistUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Command class for AlbumFindByArtistUid
 * 
 */
public class AlbumFindByArtistUidCommand extends
		AbstractCommand<IncomingParameters<String>, ReturnModel> {

	public AlbumFindByArtistUidCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, IncomingParameters<String> incomingParameters)
			throws Exception {
		AlbumFindByArtistUidRepository repository = new AlbumFindByArtistUidRepository(listener, context);
		// The strategy is assigned before the manager processes the parameters.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<String>, ReturnModel>(
				repository));
		RepositoryManager<IncomingParameters<String>, ReturnModel> crudManager = new RepositoryManager<>(
                repository);
		crudManager.process(incomingParameters);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Null, not an empty list, is returned here. initValidators adds nothing.
		return null;
	}

}
