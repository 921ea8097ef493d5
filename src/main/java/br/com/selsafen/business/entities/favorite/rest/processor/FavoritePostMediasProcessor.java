/*
 * Posts a list of medias to the user's favourites with the default client configuration, sending
 * the platform parameter and the user cookie. It stores the resulting HTTP status as the payload
 * under FAVORITE_POST_MEDIAS and, unlike the album version, adds no ReturnModelHeader.
 */
package br.com.selsafen.business.entities.favorite.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class FavoritePostMediasProcessor implements IRestProcessor<MediaListDTO, ReturnModel>{

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, MediaListDTO mediaListDTO) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		RestClient<MediaListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, MediaListDTO.class, Void.class);
		
		model.setCommandType(EntityEnums.FAVORITE_POST_MEDIAS);		
		
		restClient.setRequestCookie(UserTools.getUserCookie(context));		
		// The path has no placeholders, so null is passed for the path arguments and mediaListDTO
		// goes as the request body.
		restClient.post("/medias/favorites", null, params, mediaListDTO);
		
		model.setPayload(restClient.getHttpStatus());
		
		return model;
	}
}
