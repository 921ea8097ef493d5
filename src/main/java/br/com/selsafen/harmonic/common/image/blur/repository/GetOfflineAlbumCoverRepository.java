/*
 * Repository that supplies an album cover for offline use, from a saved file or from the services.
 * fromDao checks for fileName in app storage and returns a ReturnModel carrying its path, tagged
 * GET_OFFLINE_ALBUM_COVER. fromServices reuses GetAlbumCoverProcessor, parameterised with that
 * offline type, and pairs it with GetOfflineAlbumCoverHandler, which receives the same fileName.
 * isDaoValid and getInvalidDao depend on the model field that only fromDao assigns.
 */
package br.com.selsafen.harmonic.common.image.blur.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.blur.rest.handler.GetOfflineAlbumCoverHandler;
import br.com.selsafen.harmonic.common.image.blur.rest.processor.GetAlbumCoverProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GetOfflineAlbumCoverRepository extends AbstractRepository<String, ReturnModel> {

	private ReturnModel model;
	private String fileName;
	
	public GetOfflineAlbumCoverRepository(IRepositoryListener<ReturnModel> listener, String fileName, Context context)
			throws Exception {
		super(listener, context);

		this.fileName = fileName;
	}

	@Override
	protected ReturnModel fromDao(String url) {
		if (FileTool.fileExists(AndroidAdapter.getContext(), fileName)) {
			model = new ReturnModel();
			model.setCommandType(EntityEnums.GET_OFFLINE_ALBUM_COVER);
			// The payload is the file path string, not the image bytes.
			model.setPayload(FileTool.getFilePath(AndroidAdapter.getContext(), fileName));
			return model;
		}
		// model stays unchanged here. On a fresh instance it is null, which makes isDaoValid
		// false.
		return null;
	}

	@Override
	protected ReturnModel fromServices(String url) {
		IRestProcessor<String, ReturnModel> processor = new GetAlbumCoverProcessor(EntityEnums.GET_OFFLINE_ALBUM_COVER);
		IRestHandler<ReturnModel> handler = new GetOfflineAlbumCoverHandler(context, fileName);
		RestProcessorManager<String, ReturnModel> manager = new RestProcessorManager<String, ReturnModel>(processor,
				handler);

		// The handler receives fileName, which is the same name fromDao checks on later calls.
		return manager.process(context, url);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		// The returnModel argument is not consulted. Only the field set by fromDao counts.
		return model != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

}
