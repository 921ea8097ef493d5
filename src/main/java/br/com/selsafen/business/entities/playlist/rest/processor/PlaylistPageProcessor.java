/*
 * Loads the page data of one playlist through GET /playlists/{id}/page and returns it, typed as
 * PlaylistPageDTO, in a ReturnModel tagged PLAYLIST_PAGE. The id comes from getIncoming(). The
 * session cookie is attached, and the platform value is added to the caller's own URL parameter
 * map. The header message repeats the id, which ties the page to the playlist it was requested
 * for.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistPageDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class PlaylistPageProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParameters) throws Exception {
		// Seta os parametros passados na url
		incomingParameters.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);

		// Faz a chamada para pagina da playlist
		RestClient<Void, PlaylistPageDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, PlaylistPageDTO.class);
		restClient.setRequestCookie(cookie);
		model.setCommandType(EntityEnums.PLAYLIST_PAGE);
		model.setPayload(restClient.get("/playlists/{0}/page", new String[] { incomingParameters.getIncoming() }, incomingParameters.getUrlParams()));

		ReturnModelHeader returnModel = new ReturnModelHeader();
		returnModel.setMessage(incomingParameters.getIncoming());
		model.setReturnModelHeader(returnModel);

		return model;
	}

}
