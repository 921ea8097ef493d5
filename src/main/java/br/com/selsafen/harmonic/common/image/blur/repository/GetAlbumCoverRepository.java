/*
 * Repository that supplies an album cover either from a previously saved local file or from the
 * services. fromDao looks for fileName in app storage and, if it is there, returns a ReturnModel
 * whose payload is the file path. fromServices sends the url through GetAlbumCoverProcessor and
 * GetAlbumCoverHandler, which receives the same fileName. isDaoValid and getInvalidDao read only
 * the model field, which only fromDao sets, so their answers depend on fromDao having run on this
 * instance.
 */
package br.com.selsafen.harmonic.common.image.blur.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.image.blur.rest.handler.GetAlbumCoverHandler;
import br.com.selsafen.harmonic.common.image.blur.rest.processor.GetAlbumCoverProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class GetAlbumCoverRepository extends AbstractRepository<String, ReturnModel> {

	private ReturnModel model;
	private String fileName;
	
	public GetAlbumCoverRepository(IRepositoryListener<ReturnModel> listener, String fileName, Context context)
			throws Exception {
		super(listener, context);

		this.fileName = fileName;
	}

	@Override
	protected ReturnModel fromDao(String url) {
		if (FileTool.fileExists(AndroidAdapter.getContext(), fileName)) {
			model = new ReturnModel();
			// The payload is the path string, not the image bytes, and it is tagged
			// GET_BLURRED_ALBUM_COVER.
			model.setCommandType(EntityEnums.GET_BLURRED_ALBUM_COVER);
			model.setPayload(FileTool.getFilePath(AndroidAdapter.getContext(), fileName));
			return model;
		}
		// Returns null without touching model, so a missing file leaves model null and isDaoValid
		// false.
		return null;
	}

	@Override
	protected ReturnModel fromServices(String url) {
		IRestProcessor<String, ReturnModel> processor = new GetAlbumCoverProcessor(EntityEnums.GET_BLURRED_ALBUM_COVER);
		IRestHandler<ReturnModel> handler = new GetAlbumCoverHandler(context, fileName);
		RestProcessorManager<String, ReturnModel> manager = new RestProcessorManager<String, ReturnModel>(processor,
				handler);

		return manager.process(context, url);
	}

	@Override
	protected boolean isDaoValid(ReturnModel returnModel) {
		// The returnModel argument is ignored. Validity comes from the field set in fromDao.
		return model != null;
	}

	@Override
	protected ReturnModel getInvalidDao() {
		return model;
	}

}
