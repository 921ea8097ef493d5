/*
 * Asks the server to copy playlists by posting a PlaylistListDTO to /playlists/copy with the
 * session cookie and the platform query parameter, using the manager's default configuration. The
 * ReturnModel, tagged PLAYLIST_COPY, carries only the HTTP status as payload, and any response
 * body typed as Object is not kept.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class PlaylistCopyProcessor implements IRestProcessor<PlaylistListDTO, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, PlaylistListDTO playlistListDTO) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);

		// Faz a chamada para criar uma nova lista
		RestClient<PlaylistListDTO, Object> restClient = RestClientManager.getInstance().getRestClient(context, PlaylistListDTO.class, Object.class);
		restClient.setRequestCookie(cookie);

		model.setCommandType(EntityEnums.PLAYLIST_COPY);
		// The status read on the next statement must come after this post, so that it describes
		// this request.
		restClient.post("/playlists/copy", null, params, playlistListDTO);

		// Preenche o payload
		model.setPayload(restClient.getHttpStatus());

		return model;
	}
}
