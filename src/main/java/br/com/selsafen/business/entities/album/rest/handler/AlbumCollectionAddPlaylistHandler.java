/*
 * Result handler for adding a collection of albums to a playlist. success returns the model
 * unchanged, and fail wraps the exception in a new model tagged with a command type.
 */
package br.com.selsafen.business.entities.album.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

/**
 * Handler para a adicionao colecao de uma lista de albums aa lista playback.
 * 
 * 
 */
public class AlbumCollectionAddPlaylistHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel r) {
        return r;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        // This is the same tag that AlbumAddPlaylistHandler uses, so the two results cannot be
        // told apart by command type.
        returnModel.setCommandType(EntityEnums.ALBUM_ADD_PLAYLIST);
        returnModel.setException(e);
        return returnModel;
    }

}
