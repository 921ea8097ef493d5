/*
 * Command that fetches an album cover for offline use through GetOfflineAlbumCoverRepository. The
 * constructor stores the local file name and hands the listener to AbstractCommand, which exposes
 * it as listener. Each execute creates a new repository and RepositoryManager and processes the
 * url through them. Results reach the caller only through that listener.
 */
package br.com.selsafen.harmonic.common.image.blur.command;

import android.content.Context;

import br.com.selsafen.harmonic.common.image.blur.repository.GetOfflineAlbumCoverRepository;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.AbstractCommand;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RepositoryManager;
import br.com.selsafen.infra.patterns.validation.IValidation;
import br.com.selsafen.infra.util.Validator;

import java.util.List;

public class GetOfflineAlbumCoverCommand extends AbstractCommand<String, ReturnModel> {
	
	private String fileName;
	
	public GetOfflineAlbumCoverCommand(IRepositoryListener<ReturnModel> repositoryListener, String artistBackground)
            throws Exception {
        super(repositoryListener);

        // The parameter is named artistBackground, but it is stored as the file name the
        // repository looks up and saves.
        Validator.notNull(artistBackground, "fileName");
        this.fileName = artistBackground;
    }

    @Override
    public void execute(Context context, String url) throws Exception {
        GetOfflineAlbumCoverRepository repository = new GetOfflineAlbumCoverRepository(listener, fileName, context);
        RepositoryManager<String, ReturnModel> manager = new RepositoryManager<String, ReturnModel>(repository);

        // Any exception from processing propagates out of execute, which declares throws
        // Exception.
        manager.process(url);
    }

	@Override
	protected void initValidators() {
	}

	@Override
	public List<IValidation> getValidators() {
		// Null is returned, not an empty list, so callers must guard before iterating.
		return null;
	}
}
