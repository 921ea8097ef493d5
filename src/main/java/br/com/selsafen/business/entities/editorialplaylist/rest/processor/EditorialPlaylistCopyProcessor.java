/*
 * Asks the server to copy an editorial playlist list by posting it to the copy endpoint with the
 * user's cookie and a platform parameter. The HTTP status comes back as the payload of a
 * ReturnModel tagged PLAYLIST_RECOMENDADA_COPY.
 */
package br.com.selsafen.business.entities.editorialplaylist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.editorialplaylist.dto.EditorialPlaylistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class EditorialPlaylistCopyProcessor implements IRestProcessor<EditorialPlaylistListDTO, ReturnModel>{

	/**
	 * Shared across calls: each execute overwrites this model and returns the same instance.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, EditorialPlaylistListDTO i) throws Exception {
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		String cookie = UserTools.getUserCookie(context);
		
		RestClient<EditorialPlaylistListDTO, Object> restClient = RestClientManager.getInstance().getRestClient(context,EditorialPlaylistListDTO.class, Object.class);
		restClient.setRequestCookie(cookie);
		model.setCommandType(EntityEnums.PLAYLIST_RECOMENDADA_COPY);
		// Path params are null because the URL has no placeholders; the DTO is sent as the body.
		restClient.post("/editorialPlaylists/copy", null, params, i);
		model.setPayload(restClient.getHttpStatus());
		
		return model;
	}

}
