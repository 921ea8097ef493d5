/*
 * Command that obtains the blurred default album background. It takes no file name, because
 * GetDefaultAlbumCoverRepository always uses a fixed name. The Integer given to execute is a
 * drawable resource id, which a new RepositoryManager processes on each call.
 */
package br.com.selsafen.harmonic.common.image.blur.command;

import android.content.Context;

import br.com.selsafen.harmonic.common.image.blur.repository.GetDefaultAlbumCoverRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;

import java.util.List;

public class GetDefaultAlbumCoverCommand extends AbstractCommand<Integer, ReturnModel>{

	public GetDefaultAlbumCoverCommand(IRepositoryListener<ReturnModel> userProfileListener) throws Exception {
		super(userProfileListener);
	}

	@Override
	public void execute(Context context, Integer drawbleResourceId) throws Exception {
		GetDefaultAlbumCoverRepository repository = new GetDefaultAlbumCoverRepository(listener, context);
		RepositoryManager<Integer, ReturnModel> manager = new RepositoryManager<Integer, ReturnModel>(repository);
		// The resource id only matters when no cached default background exists and the service
		// path runs.
		manager.process(drawbleResourceId);
	}
	
	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null, not an empty list, as no validators are defined.
		return null;
	}
}
