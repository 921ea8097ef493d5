/*
 * Passes a successful copy response through untouched. On failure it ignores the incoming object
 * and returns a new model tagged PLAYLIST_COPY that carries the exception, so callers can tell
 * which command failed.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class PlaylistCopyHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.PLAYLIST_COPY);
        returnModel.setException(exception);

        return returnModel;
    }

}
