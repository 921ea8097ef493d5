/*
 * Creates a playlist by posting a PlaylistCreateDTO to /playlists with the session cookie and the
 * platform query parameter, using the manager's default client configuration. Unlike the other
 * write processors here, the payload is the value that post itself returns, typed as Object, not
 * the HTTP status. The model is tagged PLAYLIST_CREATE.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistCreateDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class PlaylistCreateProcessor implements IRestProcessor<PlaylistCreateDTO, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, PlaylistCreateDTO playlistCreateDTO) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);

		// Faz a chamada para criar uma nova lista
		RestClient<PlaylistCreateDTO, Object> restClient = RestClientManager.getInstance().getRestClient(context, PlaylistCreateDTO.class, Object.class);
		restClient.setRequestCookie(cookie);

		model.setCommandType(EntityEnums.PLAYLIST_CREATE);
		// The returned value is stored as given; no status or header is set on the model.
		model.setPayload(restClient.post("/playlists", null, params, playlistCreateDTO));

		return model;
	}

}
