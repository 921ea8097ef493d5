/*
 * Fetches the signed-in user's playlists through GET /playlists/users/@self with the session
 * cookie, and returns them, typed as PlaylistMinhasPlaylistsDTO, in a ReturnModel tagged
 * MINHAS_PLAYLISTS. The platform value is added to the caller's URL parameter map before the
 * request. After the call, the header takes the HTTP status name, and its message ends up holding
 * the caller's offset.
 */
package br.com.selsafen.business.entities.playlist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMinhasPlaylistsDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

/**
 * Obtem dados das playlist do usuario
 * 
 */
public class PlaylistsMinhasPlaylistsProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {
	
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {
		// Seta os parametros passados na url
		i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		// Recupera o cookie da sessao
		String cookie = UserTools.getUserCookie(context);
		
		// Faz a chamada para obtencao das playlists do usuario
		RestClient<Void, PlaylistMinhasPlaylistsDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, PlaylistMinhasPlaylistsDTO.class);
		restClient.setRequestCookie(cookie);
		model.setCommandType(EntityEnums.MINHAS_PLAYLISTS);
		model.setPayload(restClient.get("/playlists/users/@self", new String[] { String.valueOf(i.getIncoming()) }, i.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		
		// The status name is taken from the client after the request completes; if get throws, no
		// header is built.
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(restClient.getMessageModel());
		returnModelHeader.setMessage(i.getOffset());
		model.setReturnModelHeader(returnModelHeader);
		
		return model;
		
	}
}
