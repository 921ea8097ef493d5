/*
 * Sends a playlist's remove-offline request through the REST layer, with no local data source
 * behind it. fromServices pairs a PlaylistRemoveOfflineProcessor with a
 * PlaylistRemoveOfflineHandler in a RestProcessorManager and returns whatever that manager
 * produces for the DTO and the inherited context. The data-access overrides give back null, false
 * and the unset model field, so no stored result is ever supplied.
 */
package br.com.selsafen.business.entities.playlist.repository;

import android.content.Context;

import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.rest.handler.PlaylistRemoveOfflineHandler;
import br.com.selsafen.business.entities.playlist.rest.processor.PlaylistRemoveOfflineProcessor;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.listeners.IRepositoryListener;
import br.com.selsafen.infra.patterns.manager.RestProcessorManager;
import br.com.selsafen.infra.patterns.processor.IRestHandler;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.patterns.repository.AbstractRepository;

public class PlaylistRemoveOfflineRepository extends AbstractRepository<PlaylistDTO, ReturnModel>{

    private ReturnModel model;

    public PlaylistRemoveOfflineRepository(IRepositoryListener<ReturnModel> repositoryListener, Context context) {
        super(repositoryListener, context);
    }

    @Override
    protected ReturnModel fromDao(PlaylistDTO playlistDTO){
        return null;
    }

    @Override
    protected boolean isDaoValid(ReturnModel result) {
        return false;
    }

    @Override
    protected ReturnModel getInvalidDao() {
        return model;
    }

    @Override
    protected ReturnModel fromServices(PlaylistDTO playlistDTO) {
        IRestProcessor<PlaylistDTO, ReturnModel> restProcessor = new PlaylistRemoveOfflineProcessor();
        IRestHandler<ReturnModel> restHandler = new PlaylistRemoveOfflineHandler();

        RestProcessorManager<PlaylistDTO, ReturnModel> gerenciador = new RestProcessorManager(restProcessor, restHandler);

        // The handler paired above reports a non-OK status by setting an exception on the model
        // rather than by throwing, so callers must check the returned model for an exception.
        return gerenciador.process(context, playlistDTO);
    }
}
