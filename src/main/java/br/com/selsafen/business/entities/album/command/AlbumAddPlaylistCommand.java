/*
 * Passes a ContainerAlbumListVO straight to an AlbumAddPlaylistRepository. execute creates a new
 * repository per call, gives it a RestOnlyRepositoryStrategy built around that same instance, and
 * lets a RepositoryManager process the value. Nothing is returned from execute. The constructor's
 * listener is handed to the repository.
 */
package br.com.selsafen.business.entities.album.command;

import android.content.Context;

import br.com.selsafen.business.entities.album.repository.AlbumAddPlaylistRepository;
import br.com.selsafen.business.entities.playlist.dto.ContainerAlbumListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.repository.RestOnlyRepositoryStrategy;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

/**
 * Command class for AlbumAddPlaylist
 * 
 */
public class AlbumAddPlaylistCommand extends AbstractCommand<ContainerAlbumListVO, ReturnModel> {

	public AlbumAddPlaylistCommand(IRepositoryListener<ReturnModel> listener) throws Exception {
		super(listener);
	}

	@Override
	public void execute(Context context, ContainerAlbumListVO incomingParameters) throws Exception {
		AlbumAddPlaylistRepository repository = new AlbumAddPlaylistRepository(listener, context);
		// This must happen before crudManager.process, since processing starts immediately after
		// the manager is created.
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
		// Callers get null, not an empty list, and no validators are declared in initValidators.
		return null;
	}

}
