/*
 * Fetches the artists that the user has marked as favourites, using a client built with the
 * VERY_SLOW configuration for the current root URL. execute adds the platform parameter to the
 * caller's map, sets the user cookie and calls the favourites endpoint. It stores the returned
 * ArtistListDTO as the payload under FAVORITE_GET_ARTIST_BY_USERID and attaches no header.
 */
package br.com.selsafen.business.entities.favorite.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.artist.dto.ArtistListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

public class FavoriteGetArtistByUserUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel>{

	/**
	 * Shared across execute calls; each call overwrites its command type and payload.
	 */
	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParams) throws Exception {
		
		// Adds to the caller's own map, so the entry remains there after execute.
		incomingParams.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		String cookie = UserTools.getUserCookie(context);
		RestClient<String, ArtistListDTO> restClient = null;
		
		// The root URL comes from the manager's current configuration, so the separate VERY_SLOW
		// configuration points at the same server the default client uses.
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();		
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);				
		restClient = RestClientManager.getInstance().getRestClient(context, configuration, String.class, ArtistListDTO.class);
				
		restClient.setRequestCookie(cookie);
		
		model.setCommandType(EntityEnums.FAVORITE_GET_ARTIST_BY_USERID);
		
		model.setPayload(restClient.get("/artists/favorites/users/@self", new String[]{ incomingParams.getIncoming() }, incomingParams.getUrlParams()));
		
		return model;
	}
}
