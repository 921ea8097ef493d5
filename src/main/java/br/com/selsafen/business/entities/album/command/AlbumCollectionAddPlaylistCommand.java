/*
 * Sends a ContainerAlbumListVO to an AlbumCollectionAddPlaylistRepository. It follows the same
 * per-call steps as the other REST-strategy commands: new repository, RestOnlyRepositoryStrategy
 * wrapping it, then RepositoryManager.process. execute returns void. The constructor's listener is
 * given to the repository for reporting.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.repository.AlbumCollectionAddPlaylistRepository;
import br.com.selsafen.business.entities.playlist.dto.ContainerAlbumListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class AlbumCollectionAddPlaylistCommand extends AbstractCommand<ContainerAlbumListVO, ReturnModel> {

	public AlbumCollectionAddPlaylistCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, ContainerAlbumListVO incomingParameters) throws Exception {
		AlbumCollectionAddPlaylistRepository repository = new AlbumCollectionAddPlaylistRepository(listener, context);
		// The strategy wraps the very repository it is set on and is in place before process is
		// called.
		repository.setExecutionStrategy(new RestOnlyRepositoryStrategy<ContainerAlbumListVO, ReturnModel>(
				repository));
		RepositoryManager<ContainerAlbumListVO, ReturnModel> crudManager = new RepositoryManager<>(repository);
		crudManager.process(incomingParameters);
	}

	@Override
	protected void initValidators() {
		
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null instead of an empty list, so check before iterating. Nothing is registered
		// in initValidators.
		return null;
	}

}
