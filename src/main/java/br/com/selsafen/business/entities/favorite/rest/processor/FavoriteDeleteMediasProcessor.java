/*
 * Sends a DELETE that removes one media from the favourites of the user identified by the stored
 * cookie, and reports the HTTP status. execute builds the platform query parameter and the single
 * path argument, then gets a client from the shared RestClientManager. It sets the cookie, issues
 * the request and stores the client's status as the payload.
 */
package br.com.selsafen.business.entities.favorite.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class FavoriteDeleteMediasProcessor implements IRestProcessor<String, ReturnModel>{

	/**
	 * Created once per processor instance, so every execute call fills and returns this same
	 * object.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, String mediaUid) throws Exception {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		String[] params = new String[]{ mediaUid };
		
		RestClient<MediaDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, MediaDTO.class, Void.class);
		
		model.setCommandType(EntityEnums.FAVORITE_DELETE_MEDIAS);		
		
		restClient.setRequestCookie(UserTools.getUserCookie(context));		
		// The {0} in the path takes mediaUid from params.
		restClient.delete("/medias/{0}/favorites", params, paramsMap, null);
		
		model.setPayload(restClient.getHttpStatus());
		
		return model;
	}
}
