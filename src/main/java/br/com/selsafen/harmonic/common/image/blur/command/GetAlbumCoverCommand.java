/*
 * Command that fetches an album cover by running GetAlbumCoverRepository. The constructor stores
 * the file name and passes the listener to AbstractCommand. Each execute builds a new repository
 * and RepositoryManager and processes the given url, so no repository state carries over between
 * calls.
 */
package br.com.selsafen.harmonic.common.image.blur.command;

import android.content.Context;

import br.com.selsafen.harmonic.common.image.blur.repository.GetAlbumCoverRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class GetAlbumCoverCommand extends AbstractCommand<String, ReturnModel>{

	private String fileName;
	
	public GetAlbumCoverCommand(IRepositoryListener<ReturnModel> userProfileListener, String imageUrl) throws Exception {
		super(userProfileListener);

		// The value arrives as imageUrl but is used as the local file name the repository checks
		// and writes.
		Validator.notNull(imageUrl, "fileName");
		this.fileName = imageUrl;
	}

	@Override
	public void execute(Context context, String url) throws Exception {
		GetAlbumCoverRepository repository = new GetAlbumCoverRepository(listener, fileName, context);
		RepositoryManager<String, ReturnModel> manager = new RepositoryManager<String, ReturnModel>(repository);
		manager.process(url);
	}
	
	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Returns null rather than an empty list, so anything iterating the validators needs a
		// null check.
		return null;
	}
}
