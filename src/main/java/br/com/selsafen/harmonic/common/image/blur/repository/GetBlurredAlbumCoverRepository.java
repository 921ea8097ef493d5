/*
 * Repository that supplies a blurred album cover from a saved file, from a local image blurred on
 * the spot, or from the services. fromDao first checks for fileName in app storage and returns its
 * path. If the file is absent, fromDao tries processOfflineCover, which reads a non-http url's
 * file and runs its bytes through GetBlurredAlbumCoverHandler.success. fromServices sends the url
 * through GetAlbumCoverProcessor with the same handler, so local and downloaded covers are treated
 * alike. isDaoValid and getInvalidDao reflect the model field that fromDao last assigned.
 */
package br.com.selsafen.harmonic.common.image.blur.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.tool.FileTool;
import br.com.selsafen.harmonic.application.AndroidAdapter;
import br.com.selsafen.harmonic.common.error.ErrorManager;
import br.com.selsafen.harmonic.common.image.blur.rest.handler.GetBlurredAlbumCoverHandler;
import br.com.selsafen.harmonic.common.image.blur.rest.processor.GetAlbumCoverProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.io.File;
import java.net.URI;

import org.apache.commons.io.FileUtils;

public class GetBlurredAlbumCoverRepository extends AbstractRepository<String, ReturnModel> {

    private ReturnModel model;
    private String fileName;

    public GetBlurredAlbumCoverRepository(IRepositoryListener<ReturnModel> listener, String fileName, Context context)
            throws Exception {
        super(listener, context);

        this.fileName = fileName;
    }

    @Override
    protected ReturnModel fromDao(String url) {
        if (FileTool.fileExists(AndroidAdapter.getContext(), fileName)) {
            model = new ReturnModel();
            model.setCommandType(EntityEnums.GET_BLURRED_ALBUM_COVER);
            model.setPayload(FileTool.getFilePath(AndroidAdapter.getContext(), fileName));
            return model;
        }
        // model is assigned even when the offline attempt yields null, so isDaoValid then reports
        // false, and any earlier model on this instance is replaced.
        model = processOfflineCover(url);
        return model;
    }

    @Override
    protected ReturnModel fromServices(String url) {

        IRestProcessor<String, ReturnModel> processor = new GetAlbumCoverProcessor(
                EntityEnums.GET_BLURRED_ALBUM_COVER);
        IRestHandler<ReturnModel> handler = new GetBlurredAlbumCoverHandler(context, fileName);
        RestProcessorManager<String, ReturnModel> manager = new RestProcessorManager<String, ReturnModel>(processor,
                handler);

        return manager.process(context, url);
    }

    @Override
    protected boolean isDaoValid(ReturnModel returnModel) {
        return model != null;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    // Blurs a local (non-http) cover file directly, without going through the services
    private ReturnModel processOfflineCover(String url) {
        ReturnModel successModel = null;
        if (url != null && !url.contains("http://") && !url.contains("https://")) {
            try {
                URI uriFilePath = new URI(url.replace("file://", "file:///"));
                // The whole file is read into memory before blurring.
                byte[] rawImage = FileUtils.readFileToByteArray(new File(uriFilePath));

                ReturnModel returnModelToBlur = new ReturnModel();
                returnModelToBlur.setPayload(rawImage);
                returnModelToBlur.setCommandType(EntityEnums.GET_BLURRED_ALBUM_COVER);

                // The model is shaped like a service response, with raw bytes and the blurred
                // command type, so the handler's success path can process it unchanged.
                successModel = new GetBlurredAlbumCoverHandler(AndroidAdapter.getContext(), fileName)
                        .success(returnModelToBlur);
            } catch (Exception e) {
                // A missing file, a bad URI or a handler error is logged here, and null is
                // returned.
                ErrorManager.logError(GetBlurredAlbumCoverRepository.class.getSimpleName(), "processOfflineCover()", e);
            }
        }
        return successModel;
    }
}
