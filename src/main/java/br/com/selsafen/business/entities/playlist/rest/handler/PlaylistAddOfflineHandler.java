/*
 * Handles the response to marking a list of playlists offline. On an OK or ACCEPTED status it
 * flags every playlist in the constructor's list as offline and makes that list the payload. A
 * missing or other status, or a payload that is not an HttpStatus, becomes an exception stored on
 * the returned model. fail wraps the exception in a new model with no command type.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

import java.util.List;

import org.springframework.http.HttpStatus;

public class PlaylistAddOfflineHandler implements IRestHandler<ReturnModel>{


    /**
     * Used as a List of PlaylistDTO, and success changes these same objects in place rather than
     * copies.
     */
    private PlaylistListDTO playlistListDTO;

    public PlaylistAddOfflineHandler(PlaylistListDTO playlistListDTO) {
        this.playlistListDTO = playlistListDTO;
    }

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        try {
            HttpStatus httpStatus = (HttpStatus) returnModel.getPayload();
            // && binds tighter than ||, so this reads as null OR (neither OK nor ACCEPTED):
            // ACCEPTED passes, while CREATED throws.
            if(httpStatus == null || !httpStatus.equals(HttpStatus.OK) && !httpStatus.equals(HttpStatus.ACCEPTED))
                throw new Exception("nao foi possivel marcar a playlist offline PlaylistAddOfflineHandler");

            returnModel.setPayload(markOfflineAllPlaylist(this.playlistListDTO));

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

    /**
     * A null or empty list is returned as is, so a null constructor argument leaves the payload
     * null.
     */
    private List<PlaylistDTO> markOfflineAllPlaylist(List<PlaylistDTO> playlistDTOList){
        if(playlistDTOList != null && !playlistDTOList.isEmpty()) {
            for (PlaylistDTO playlistDTO : playlistDTOList)
                playlistDTO.setOffline(Boolean.TRUE);
        }

        return playlistDTOList;
    }

}
