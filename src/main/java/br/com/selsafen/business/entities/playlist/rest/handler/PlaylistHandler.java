/*
 * Stores a single playlist received from the server. The payload DTO is converted by
 * PlaylistWrapper into a Playlist entity and saved through the constructor's DAO, and the saved
 * entity replaces the payload. A cast, wrap or save failure is stored on the model, and the
 * payload then stays the original DTO. fail returns a new model with no command type.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.business.entities.playlist.wrapper.PlaylistWrapper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class PlaylistHandler implements IRestHandler<ReturnModel> {

    private PlaylistDao playlistDao;

    public PlaylistHandler(PlaylistDao playlistDao) {
        this.playlistDao = playlistDao;
    }

    @Override
    public ReturnModel success(ReturnModel returnModel) {

        try {

            PlaylistDTO playlistDTO = (PlaylistDTO) returnModel.getPayload();
            Playlist novoPayload = PlaylistWrapper.wrap(playlistDTO);
            // The entity returned by save is kept, not the wrapped one, so whatever save returns
            // is what the caller receives.
            novoPayload = playlistDao.save(novoPayload);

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
