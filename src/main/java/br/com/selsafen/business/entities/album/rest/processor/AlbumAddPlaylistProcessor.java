/*
 * Posts a list of albums to one playlist on the server. execute uses the playlist uid from the
 * container as the single path parameter and sends the container's album list as the body. The
 * request carries the platform parameter and the user's cookie, on a VERY_SLOW configuration built
 * from the current root URL. Only the HTTP status is stored as payload, and no header is set.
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
 * Processor para adicionar lista de albums no playback.
 * 
 * 
 */
public class AlbumAddPlaylistProcessor implements IRestProcessor<ContainerAlbumListVO, ReturnModel> {

	/**
	 * This model is shared by every execute call on this instance, and each call overwrites it.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, ContainerAlbumListVO i) throws Exception {
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);

		model.setCommandType(EntityEnums.ALBUM_ADD_PLAYLIST);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// This fills {0} in the path. If the container has no playlist, a NullPointerException is
		// thrown before any request is made.
		String[] params = new String[] { i.getPlaylistDTO().getUid() };

		RestClient<AlbumListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, AlbumListDTO.class, Void.class);

		String cookie = UserTools.getUserCookie(context);
		restClient.setRequestCookie(cookie);
		
		restClient.post("/albums/playlists/{0}", params, paramsMap, i.getAlbumListDTO());
		// AlbumAddPlaylistHandler returns this status without checking it, so a failed status
		// still reaches the caller as a normal result.
		model.setPayload(restClient.getHttpStatus());
		return model;
	}
}
