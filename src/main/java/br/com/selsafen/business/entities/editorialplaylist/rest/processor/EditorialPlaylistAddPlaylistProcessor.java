/*
 * Posts an editorial playlist list to the server to add it to the playlist named in the incoming
 * container, then reports the HTTP status as the payload of a ReturnModel tagged
 * EDITORIAL_ADD_PLAYLIST. The request uses the manager's current root URL with a VERY_SLOW
 * configuration, a platform query parameter and the user's cookie.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.business.entities.playlist.dto.ContainerEditorialPlaylistListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class EditorialPlaylistAddPlaylistProcessor implements IRestProcessor <ContainerEditorialPlaylistListVO, ReturnModel>{

	/**
	 * One model per processor instance; each execute call overwrites its fields and returns this
	 * same object.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context,
			ContainerEditorialPlaylistListVO i) throws Exception {

		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
        // Reuses the current root URL, paired with the VERY_SLOW configuration type.
        RestClientConfiguration configuration =	RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);

		model.setCommandType(EntityEnums.EDITORIAL_ADD_PLAYLIST);

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// The playlist uid fills the {0} placeholder in the path below; a null playlist DTO throws
		// before any request is sent.
		String[] params = { i.getPlaylistDTO().getUid()};

		RestClient<EditorialPlaylistListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, EditorialPlaylistListDTO.class, Void.class);
		restClient.setRequestCookie(UserTools.getUserCookie(context));
		restClient.post("/editorialPlaylists/playlists/{0}", params, paramsMap, i.getEditorialPlaylistListDTO());
		
		model.setPayload(restClient.getHttpStatus());

		return model;
	}

}
