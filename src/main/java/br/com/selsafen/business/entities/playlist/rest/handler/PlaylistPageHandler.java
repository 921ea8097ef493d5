/*
 * On a successful playlist-page response, saves the page's playlist and its medias as a favorite
 * through PlaylistDependenceHelper. This happens only when UserTools reports the user online and
 * ConnectivityUtil reports a connection for the constructor's context, and the model is returned
 * unchanged either way. There is no try/catch here, so a cast or save error reaches the caller.
 * fail tags PLAYLIST_PAGE.
 */
package br.com.selsafen.business.entities.playlist.rest.handler;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.network.ConnectivityUtil;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.business.entities.playlist.helper.PlaylistDependenceHelper;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class PlaylistPageHandler implements IRestHandler<ReturnModel> {

    private Context context;
    
    public PlaylistPageHandler(Context context){
        this.context = context;
    }

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        // Both checks must pass, and the payload is cast only inside this block, so a payload that
        // is not a page can throw only when the user is online and connected.
        if (UserTools.isUserOnline(context) && ConnectivityUtil.isConnected(context)) {
            PlaylistPageDTO playlistPageDTO = (PlaylistPageDTO) returnModel.getPayload();
            PlaylistDependenceHelper.saveFavoritePlaylist(playlistPageDTO.getPlaylist(), playlistPageDTO.getMedias());
        }

        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception exception, Object incoming) {
        ReturnModel returnModel = new ReturnModel();
        returnModel.setCommandType(EntityEnums.PLAYLIST_PAGE);
        returnModel.setException(exception);

        return returnModel;
    }

}
