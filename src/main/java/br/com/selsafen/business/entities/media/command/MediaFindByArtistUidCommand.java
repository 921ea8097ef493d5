/*
 * Finds media by artist uid. Each execute call builds a MediaFindByArtistUidRepository from the
 * inherited listener and the context and processes it through a RepositoryManager. Unlike the
 * album lookup, no DatabaseManager is passed, and no strategy is set.
 */
package br.com.selsafen.business.entities.media.command;

import android.content.Context;

import br.com.selsafen.business.entities.media.repository.MediaFindByArtistUidRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class MediaFindByArtistUidCommand
		extends
		AbstractCommand<IncomingParameters<String>, ReturnModel> {

	public MediaFindByArtistUidCommand(
			IRepositoryListener<ReturnModel> repositoryListener)
			throws Exception {
		super(repositoryListener);
	}

	@Override
	public void execute(Context context,
			IncomingParameters<String> parameters) throws Exception {
		// A new repository per call keeps executions independent; results go to the listener given
		// at construction.
		MediaFindByArtistUidRepository repository = new MediaFindByArtistUidRepository(
				listener, context);
		RepositoryManager<IncomingParameters<String>, ReturnModel> manager = new RepositoryManager<>(
				repository);

		manager.process(parameters);
	}

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}

}
