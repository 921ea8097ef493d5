/*
 * Deletes one playlist through DELETE /playlists/{uid} with the session cookie and the platform
 * query parameter, and returns a ReturnModel tagged PLAYLIST_DELETE. The UID comes from
 * incomingParameters.getUid() and fills the path placeholder, while the whole parameters object is
 * passed as the request body. The payload is the HTTP status, and the header message holds the
 * deleted UID, so the result names the playlist it concerns.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class PlaylistDeleteProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParameters) throws Exception {
		// Seta os parametros passados na url
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);

		// Faz a chamada para remover a playlist
		RestClient<IncomingParameters, Object> restClient = RestClientManager.getInstance().getRestClient(context, IncomingParameters.class, Object.class);
		restClient.setRequestCookie(cookie);

		model.setCommandType(EntityEnums.PLAYLIST_DELETE);
		restClient.delete("/playlists/{0}", new String[] { incomingParameters.getUid() }, params, incomingParameters);

		// Seta o payload e retorna
		model.setPayload(restClient.getHttpStatus());
		ReturnModelHeader returnModel = new ReturnModelHeader();
		// This header carries no HTTP status, only the UID from the input.
		returnModel.setMessage(incomingParameters.getUid());
		model.setReturnModelHeader(returnModel);

		return model;
	}

}
