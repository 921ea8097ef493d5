/*
 * Loads one page of a recommended editorial playlist. The incoming string fills the path
 * placeholder, the caller's URL parameters plus a platform entry become the query, and the user's
 * cookie is sent. The parsed page DTO becomes the payload of a ReturnModel tagged
 * PLAYLIST_RECOMENDADA_PAGE, and the incoming value is echoed in its header message.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistPageDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class EditorialPlaylistPageProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel>{

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> i) throws Exception {
		// Writes into the caller's own map, so the platform entry stays in it after the call;
		// getUrlParams must not return null.
		i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		String cookie = UserTools.getUserCookie(context);
		
		RestClient<Void, EditorialPlaylistPageDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, EditorialPlaylistPageDTO.class);
		restClient.setRequestCookie(cookie);
		model.setCommandType(EntityEnums.PLAYLIST_RECOMENDADA_PAGE);
		model.setPayload(restClient.get("/editorialPlaylists/{0}/page", new String[] { i.getIncoming()}, i.getUrlParams()));
		ReturnModelHeader header = new ReturnModelHeader();
		header.setMessage(i.getIncoming());
		model.setReturnModelHeader(header);
		
		return model;
	}
	
	
}
