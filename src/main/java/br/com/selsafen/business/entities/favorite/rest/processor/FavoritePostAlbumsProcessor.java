/*
 * Posts a list of albums to the user's favourites and reports how the server answered. execute
 * builds a client from the VERY_SLOW configuration at the current root URL and sets the platform
 * parameter and the user cookie. It sends albumListDTO as the body, then stores the HTTP status as
 * the payload. The status goes again, by name, into a ReturnModelHeader together with the client's
 * message model.
 */
package br.com.selsafen.business.entities.favorite.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class FavoritePostAlbumsProcessor implements IRestProcessor<AlbumListDTO, ReturnModel>{

	/**
	 * One model per processor instance, filled again on each execute call.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, AlbumListDTO albumListDTO) throws Exception {		
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();		
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		RestClient<AlbumListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, AlbumListDTO.class, Void.class);
		
		model.setCommandType(EntityEnums.FAVORITE_POST_ALBUMS);		
		
		restClient.setRequestCookie(UserTools.getUserCookie(context));		
		// The path has no placeholders, so null is passed for the path arguments.
		restClient.post("/albums/favorites", null, params, albumListDTO);
		
		model.setPayload(restClient.getHttpStatus());		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(restClient.getMessageModel());
		model.setReturnModelHeader(returnModelHeader);
		
		return model;
	}
}
