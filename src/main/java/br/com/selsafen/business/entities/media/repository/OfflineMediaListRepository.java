/*
 * Lists media, either from the list the LocalFilesManager singleton returns, converted to MediaDTO
 * entries inside a MediaListDTO, or through a REST processor and handler. fromDao ignores its
 * parameter, captures any failure in a new ReturnModel, and keeps that model for getInvalidDao.
 * isDaoValid accepts any model carrying a payload.
 */
package br.com.selsafen.business.entities.media.repository;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.exception.ResultlessException;
import br.com.selsafen.business.base.file.LocalFilesManager;
import br.com.selsafen.business.base.file.LocalFilesManagerParser;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.media.entity.Media;
import br.com.selsafen.business.entities.media.rest.handler.MediaListHandler;
import br.com.selsafen.business.entities.media.rest.processor.MediaListProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

import java.util.List;

/**
 * Repositório responsável por obter todas as {@link Media} armazenadas no device,
 * consultando primeiro os arquivos locais e, se não houver resultado, fazendo uma requisição a API
 */
public class OfflineMediaListRepository extends AbstractRepository<IncomingParameters<Void>, ReturnModel> {

    private ReturnModel model;

    public OfflineMediaListRepository(IRepositoryListener<ReturnModel> listener, Context context) throws Exception {
        super(listener, context);
    }

    @Override
    protected ReturnModel fromDao(IncomingParameters<Void> i) {
        model = new ReturnModel();
        model.setCommandType(EntityEnums.DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS);
        try {
            List<Media> result = LocalFilesManager.getInstancia().getMediaList();
            // A null or empty list becomes a ResultlessException, so an empty local list yields a
            // model with an exception and no payload.
            if (result == null || result.isEmpty()) {
                throw new ResultlessException("");
            }
            // The payload is a MediaListDTO of parsed entries, not the raw List of Media, so code
            // reading this payload must expect that type.
            MediaListDTO mediaListDTO = new MediaListDTO();
            mediaListDTO.addAll(LocalFilesManagerParser.parseMediaListToMediaDTOList(result));
            model.setPayload(mediaListDTO);
        } catch (Exception ex) {
            model.setException(ex);
        }
        return model;
    }

    @Override
    protected ReturnModel fromServices(IncomingParameters<Void> i) {
        // The request, including its Void payload, is passed unchanged to the manager along with
        // the context.
        IRestProcessor<IncomingParameters<Void>, ReturnModel> restProcessor = new MediaListProcessor();
        IRestHandler<ReturnModel> restHandler = new MediaListHandler();
        RestProcessorManager<IncomingParameters<Void>, ReturnModel> restProcessorManager =
                new RestProcessorManager<>(restProcessor, restHandler);
        return restProcessorManager.process(context, i);
    }

    @Override
    protected boolean isDaoValid(ReturnModel r) {
        // Any payload counts. fromDao sets one only for a non-empty list, so an empty local list
        // is never treated as valid.
        return r != null && r.getPayload() != null;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }
}
