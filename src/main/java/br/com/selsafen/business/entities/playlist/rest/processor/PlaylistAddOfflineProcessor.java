/*
 * Sends a list of playlists to the server's offline endpoint with a POST and wraps the outcome in
 * a ReturnModel tagged PLAYLIST_ADD_OFFLINE. The request keeps the root URL of the shared
 * RestClientManager but uses a VERY_SLOW configuration, and it carries the session cookie and a
 * platform query parameter. No response body is expected. The payload is the HTTP status, and the
 * header repeats that status name together with the client's message model.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class PlaylistAddOfflineProcessor implements IRestProcessor<PlaylistListDTO, ReturnModel> {

	/**
	 * The same ReturnModel is filled and returned by every call of execute on one instance, so a
	 * later call overwrites what an earlier caller received.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, PlaylistListDTO i) throws Exception {
		model.setCommandType(EntityEnums.PLAYLIST_ADD_OFFLINE);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
				
		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);
		
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		// A separate configuration built from the current root URL keeps the same server but gives
		// this upload the VERY_SLOW settings instead of the manager's default.
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);
		
		// Faz a chamada para adicionar as playlists offline
		RestClient<PlaylistListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, PlaylistListDTO.class, Void.class);
		restClient.setRequestCookie(cookie);
		// The path has no placeholders, so null is passed for path parameters; status and message
		// are read from the client only after this call returns.
		restClient.post("/playlists/offline", null, params, i);
		
		// Preenche o payload
		model.setPayload(restClient.getHttpStatus());
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(restClient.getMessageModel());
		model.setReturnModelHeader(returnModelHeader);
		
		return model;
	}

}
