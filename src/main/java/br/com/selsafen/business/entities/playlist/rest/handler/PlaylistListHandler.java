/*
 * Stores a list of playlists received from the server. The payload PlaylistListDTO is converted by
 * PlaylistWrapper into Playlist entities and saved with saveAll through the constructor's DAO, and
 * the returned list replaces the payload. Any exception from the cast, wrap or save is stored on
 * the model instead of being thrown. fail gives a new model without a command type.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

public class PlaylistListHandler implements IRestHandler<ReturnModel> {

    private PlaylistDao playlistDao;

    public PlaylistListHandler(PlaylistDao playlistDao) {
        this.playlistDao = playlistDao;
    }

    @Override
    public ReturnModel success(ReturnModel returnModel) {

        try {

            PlaylistListDTO playlistListDTO = (PlaylistListDTO) returnModel.getPayload();
            List<Playlist> novoPayload = PlaylistWrapper.wrap(playlistListDTO);
            // If saveAll throws, the payload is never replaced and still holds the incoming
            // PlaylistListDTO.
            novoPayload = playlistDao.saveAll(novoPayload);

            returnModel.setPayload(novoPayload);

        } catch (Exception ex) {
            returnModel.setException(ex);
        }

        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setException(exception);

        return returnModel;
    }

}
