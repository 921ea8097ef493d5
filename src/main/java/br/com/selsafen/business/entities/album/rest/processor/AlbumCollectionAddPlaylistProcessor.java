/*
 * Posts a collection of albums to one playlist, using the same endpoint, body, cookie and
 * VERY_SLOW configuration as AlbumAddPlaylistProcessor. It differs only in the extra onlyFavorited
 * parameter. The playlist uid from the container fills the single path parameter. The resulting
 * HTTP status becomes the payload of a model that is reused across calls.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.business.entities.playlist.dto.ContainerAlbumListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

/**
 * Processor para adicionar collecao de albums no playback.
 * 
 * 
 */
public class AlbumCollectionAddPlaylistProcessor implements IRestProcessor<ContainerAlbumListVO, ReturnModel> {

    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(Context context, ContainerAlbumListVO i) throws Exception {
        String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);

        // This uses the same tag as the single add, so the results of both processors look alike
        // by command type.
        model.setCommandType(EntityEnums.ALBUM_ADD_PLAYLIST);

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
        // String.valueOf(Boolean.TRUE) yields "true", so this parameter is always sent with that
        // value.
        paramsMap.put("onlyFavorited", String.valueOf(Boolean.TRUE));

        // If the container has no playlist, a NullPointerException is thrown before the request is
        // sent.
        String[] params = new String[] { i.getPlaylistDTO().getUid() };

        RestClient<AlbumListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, AlbumListDTO.class, Void.class);

        restClient.setRequestCookie(UserTools.getUserCookie(context));

        restClient.post("/albums/playlists/{0}", params, paramsMap, i.getAlbumListDTO());
        model.setPayload(restClient.getHttpStatus());
        return model;
    }
}
