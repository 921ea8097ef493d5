/*
 * Posts a list of playlists to one target playlist, addressed by UID in the path, and reports the
 * HTTP status in a ReturnModel tagged PLAYLIST_ADD_PLAYLIST. The input container supplies both
 * parts: getPlaylistDTO gives the target UID, and getPlaylistListDTO gives the request body. Like
 * the offline upload, it reuses the manager's root URL with a VERY_SLOW configuration and sends
 * the session cookie and the platform query parameter. It sets no header on the model.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistListVO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class PlaylistAddPlaylistProcessor implements IRestProcessor<ContainerPlaylistListVO, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, ContainerPlaylistListVO i) throws Exception {
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// The single element fills the {0} placeholder of the path, so a target UID "abc" yields
		// /playlists/abc.
		String[] params = new String[] { i.getPlaylistDTO().getUid() };
		
		// Faz a chamada para adicionar o asset na playlist
		RestClient<PlaylistListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, PlaylistListDTO.class, Void.class);
		restClient.setRequestCookie(UserTools.getUserCookie(context));

		model.setCommandType(EntityEnums.PLAYLIST_ADD_PLAYLIST);
		restClient.post("/playlists/{0}", params, paramsMap, i.getPlaylistListDTO());
		model.setPayload(restClient.getHttpStatus());

		return model;
	}

}
