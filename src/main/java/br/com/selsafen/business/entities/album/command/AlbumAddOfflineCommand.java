/*
 * Forwards an IncomingParameters<AlbumListDTO> to an AlbumAddOfflineRepository. Each call to
 * execute builds a fresh repository, sets a RestOnlyRepositoryStrategy that wraps that same
 * repository, and hands the repository to a RepositoryManager that processes the input. execute
 * returns nothing. The listener given to the constructor is passed into the repository, and it is
 * the only outcome channel the command sets up.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.album.repository.AlbumAddOfflineRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class AlbumAddOfflineCommand extends
        AbstractCommand<IncomingParameters<AlbumListDTO>, ReturnModel> {

	public AlbumAddOfflineCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, IncomingParameters<AlbumListDTO> incomingParameters)
			throws Exception {
		AlbumAddOfflineRepository repository = new AlbumAddOfflineRepository(listener, context);
		// The strategy is set before the manager is built and process runs, so processing sees it.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<IncomingParameters<AlbumListDTO>, ReturnModel>(
				repository));
		RepositoryManager<IncomingParameters<AlbumListDTO>, ReturnModel> crudManager = new RepositoryManager<>(
                repository);
		crudManager.process(incomingParameters);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so a caller must check for null before
		// iterating. initValidators registers nothing either.
		return null;
	}

}
