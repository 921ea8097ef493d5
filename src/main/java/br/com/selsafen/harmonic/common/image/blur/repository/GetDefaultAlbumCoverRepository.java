/*
 * Repository that supplies the blurred default album background. The fixed name
 * "DEFAULT_BACKGROUND_NAME" is used both for the local lookup and by GetBlurredAlbumCoverHandler,
 * so every call shares one saved default. fromDao returns that file's path when it exists.
 * Otherwise fromServices passes the drawable resource id to GetDefaultAlbumCoverProcessor.
 * isDaoValid and getInvalidDao read the model field that fromDao sets.
 */
package br.com.selsafen.harmonic.common.image.blur.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.blur.rest.handler.GetBlurredAlbumCoverHandler;
import br.com.selsafen.harmonic.common.image.blur.rest.processor.GetDefaultAlbumCoverProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GetDefaultAlbumCoverRepository extends AbstractRepository<Integer, ReturnModel> {

	private ReturnModel model;
	
	public GetDefaultAlbumCoverRepository(IRepositoryListener<ReturnModel> listener, Context context)
			throws Exception {
		super(listener, context);
	}

	@Override
	protected ReturnModel fromDao(Integer drawbleResourceId) {
		// The resource id is not used here, so a saved default is returned whatever drawable id
		// was requested.
		if (FileTool.fileExists(AndroidAdapter.getContext(), "DEFAULT_BACKGROUND_NAME")) {
			model = new ReturnModel();
			model.setCommandType(EntityEnums.GET_BLURRED_ALBUM_COVER);
			model.setPayload(FileTool.getFilePath(AndroidAdapter.getContext(), "DEFAULT_BACKGROUND_NAME"));
			return model;
		}
		return null;
	}

	@Override
	protected ReturnModel fromServices(Integer drawbleResourceId) {
		IRestProcessor<Integer, ReturnModel> processor = new GetDefaultAlbumCoverProcessor();
		// The handler is given the same fixed name that fromDao checks, which is what lets a later
		// call find the result.
		IRestHandler<ReturnModel> handler = new GetBlurredAlbumCoverHandler(context, "DEFAULT_BACKGROUND_NAME");
		RestProcessorManager<Integer, ReturnModel> manager = new RestProcessorManager<Integer, ReturnModel>(processor,
				handler);

		return manager.process(context, drawbleResourceId);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		// Ignores the argument and reports whether fromDao found the saved file.
		return model != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

}
