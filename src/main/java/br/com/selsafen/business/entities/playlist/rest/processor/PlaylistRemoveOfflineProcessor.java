/*
 * Removes a playlist from the offline set through DELETE /playlists/{uid}/offline and reports the
 * HTTP status in a ReturnModel tagged PLAYLIST_REMOVE_OFFLINE. Like the offline upload, it keeps
 * the manager's root URL but switches to a VERY_SLOW configuration, and it sends the session
 * cookie with the platform query parameter. Both the request and response types are Void, so no
 * body is sent and none is read.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class PlaylistRemoveOfflineProcessor implements IRestProcessor<PlaylistDTO, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, PlaylistDTO i) throws Exception {
		// Seta os parametros passados na url
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);

		// Faz a chamada para remover a playlist offline
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);

		RestClient<Void, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, Void.class);
		restClient.setRequestCookie(cookie);

		// The UID of the given PlaylistDTO fills {0}, so for uid "abc" the path becomes
		// /playlists/abc/offline.
		restClient.delete("/playlists/{0}/offline", new String[] { i.getUid() }, params, null);

		// The command type is set only after the request, so if delete throws, this call sets no
		// field of the model.
		model.setCommandType(EntityEnums.PLAYLIST_REMOVE_OFFLINE);
		model.setPayload(restClient.getHttpStatus());

		return model;
	}

}
