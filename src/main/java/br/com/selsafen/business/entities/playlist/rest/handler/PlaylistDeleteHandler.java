/*
 * After a successful delete response, removes the matching playlist from local storage. The uid is
 * read from the model header's message, looked up through a PlaylistDao built on the shared
 * DatabaseManager instance, and deleted only if found. fail returns a new model tagged
 * PLAYLIST_DELETE with the exception.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import br.com.selsafen.business.base.dao.DatabaseManager;
import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.playlist.dao.PlaylistDao;
import br.com.selsafen.business.entities.playlist.entity.Playlist;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class PlaylistDeleteHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        ReturnModelHeader returnModelHeader = returnModel.getReturnModelHeader();
        // This runs outside the try, so a null header or a non-String message throws to the caller
        // instead of being stored on the model.
        String uid = (String) returnModelHeader.getMessage();
        // Lookup or delete failures are recorded on the model, and the model is returned either
        // way.
        try {
            PlaylistDao playlistDAO = new PlaylistDao(DatabaseManager.getInstance());
            Playlist playlistEntity = playlistDAO.findByPrimaryKey(uid);
            // A uid with no local row is not treated as an error, and the model comes back without
            // an exception.
            if (playlistEntity != null) {
                playlistDAO.delete(playlistEntity);
            }
        } catch (Exception ex) {
            returnModel.setException(ex);
        }

        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.PLAYLIST_DELETE);
        returnModel.setException(exception);

        return returnModel;
    }

}
