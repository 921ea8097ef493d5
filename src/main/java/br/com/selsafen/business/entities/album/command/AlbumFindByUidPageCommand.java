/*
 * Processes an IncomingParameters<String> through an AlbumFindByUidPageRepository wrapped in a
 * RepositoryManager. The repository gets only the listener and context. No DatabaseManager is
 * passed and no execution strategy is set, unlike the other commands here.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.repository.AlbumFindByUidPageRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Command class for AlbumPage
 * 
 */
public class AlbumFindByUidPageCommand extends AbstractCommand<IncomingParameters<String>, ReturnModel> {

	
	public AlbumFindByUidPageCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	protected void initValidators() {}

	@Override
	public List<IValidation> getValidators() {
		// Callers receive null, not an empty list. No validators are declared.
		return null;
	}

	@Override
	public void execute(Context context, IncomingParameters<String> parameters) throws Exception {
		// A new repository is created per call, so nothing is reused between pages.
		RepositoryManager<IncomingParameters<String>, ReturnModel> crudManager = new RepositoryManager<>(new AlbumFindByUidPageRepository(listener, context));
		crudManager.process(parameters);
	}


}
