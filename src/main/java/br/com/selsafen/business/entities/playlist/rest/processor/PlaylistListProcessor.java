/*
 * Lists playlists with GET /playlists using the manager's default client, and returns the response
 * as the payload of a ReturnModel tagged PLAYLIST_LIST. Only the caller's URL parameters reach the
 * request; no cookie or platform parameter is added here.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.playlist.dto.PlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class PlaylistListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {
		// Faz a chamada para obtencao das playlists
		RestClient<Void, PlaylistListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, PlaylistListDTO.class);

		model.setCommandType(EntityEnums.PLAYLIST_LIST);
		// The path has no placeholder, so null is passed for path parameters.
		model.setPayload(restClient.get("/playlists", null, i.getUrlParams()));

		return model;
	}

}
