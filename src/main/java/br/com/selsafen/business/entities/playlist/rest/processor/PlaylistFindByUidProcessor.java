/*
 * Fetches one playlist with GET /playlists/{id}, reads the answer as a PlaylistDTO, and returns it
 * as the payload of a ReturnModel tagged PLAYLIST_FIND_BY_UID. The id comes from getIncoming(),
 * not getUid(), and the caller's URL parameter map is passed through unchanged. No session cookie
 * is set on this client.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.playlist.dto.PlaylistDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class PlaylistFindByUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParameters) throws Exception {
		// Faz a chamada para obtencao da playlist
		RestClient<Void, PlaylistDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, PlaylistDTO.class);

		model.setCommandType(EntityEnums.PLAYLIST_FIND_BY_UID);
		// An incoming value "42" produces the path /playlists/42; the payload is whatever get
		// returns.
		model.setPayload(restClient.get("/playlists/{0}", new String[] { incomingParameters.getIncoming() }, incomingParameters.getUrlParams()));

		return model;

	}

}
