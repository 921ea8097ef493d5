/*
 * Fetches the albums of one artist that the user has marked as favourites. execute adds the
 * platform parameter to the caller's URL parameter map and sets the user cookie on a client that
 * reads an AlbumListDTO. It fills the artist uid into the path and stores the response as the
 * payload. A ReturnModelHeader then records the HTTP status name and message data for the receiver
 * of the model.
 */
package br.com.selsafen.business.entities.favorite.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class FavoriteGetAlbumsByArtistUidUserUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel>{

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParams) throws Exception {
		// This writes into the caller's own map, so the platform entry is still in incomingParams
		// after the call returns.
		incomingParams.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		String cookie = UserTools.getUserCookie(context);
		
		RestClient<String, AlbumListDTO> restClient = RestClientManager.getInstance().getRestClient(context, String.class, AlbumListDTO.class);
		
		restClient.setRequestCookie(cookie);  
		
		model.setCommandType(EntityEnums.FAVORITE_GET_ALBUM_BY_ARTISTID_USERID);
		
		// incomingParams.getIncoming() is the artist uid and replaces {0} in the path.
		model.setPayload(restClient.get("/albums/artists/{0}/favorites/users/@self", 
				new String[]{ incomingParams.getIncoming() }, incomingParams.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(restClient.getMessageModel());
		returnModelHeader.setMessage(incomingParams.getOffset());
		
		model.setReturnModelHeader(returnModelHeader);
		
		return model;
	}
}
