/*
 * Asks the server to remove one album from offline. execute sends a DELETE to /albums/{0}/offline
 * with the album's uid, the platform parameter, the user's cookie and no body. It stores the HTTP
 * status as payload, and AlbumRemoveOfflineHandler then accepts only OK.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumDTO;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

/**
 * Classe processador para remocao do album offline
 * 
 * 
 */
public class AlbumRemoveOfflineProcessor implements IRestProcessor<AlbumDTO, ReturnModel> {

    /**
     * The same model is returned and overwritten by every execute call on this instance.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(Context context, AlbumDTO i) throws Exception {

        model.setCommandType(EntityEnums.ALBUM_REMOVE_OFFLINE);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);

        // The client is typed with AlbumListDTO as the request type even though the body below is
        // null, and the response type is Void.
        RestClient<AlbumListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, AlbumListDTO.class, Void.class);
        restClient.setRequestCookie(cookie);

        // If the album argument is null, a NullPointerException is thrown on getUid before any
        // request is made.
        restClient.delete("/albums/{0}/offline", new String[] { i.getUid() }, params, null);

        model.setPayload(restClient.getHttpStatus());

        return model;
	}
}
