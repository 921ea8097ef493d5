package br.com.selsafen.business.entities.favorite.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumPageDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

/**
 * Fetches a page of the user's favourite medias within one album. execute adds the platform
 * parameter to the caller's map, sets the user cookie, fills the album uid into the path and
 * stores the AlbumPageDTO response as the payload.
 */
public class FavoriteGetMediasByAlbumUidUserUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel>{

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> incomingParams) throws Exception {
		
		incomingParams.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());
			
		// The request type is Void because this GET sends no body; only the response is parsed,
		// into an AlbumPageDTO.
		RestClient<Void, AlbumPageDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, AlbumPageDTO.class);
		
		restClient.setRequestCookie(UserTools.getUserCookie(context));  
		
		model.setCommandType(EntityEnums.FAVORITE_GET_MEDIA_BY_ALBUMID_USERID);
		
		model.setPayload(restClient.get("/albums/{0}/favorites/users/@self/page", new String[]{ incomingParams.getIncoming() }, incomingParams.getUrlParams()));
		
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		// The header message carries the requested album uid rather than server data, and no HTTP
		// status is recorded here, unlike the albums-by-artist processor.
		returnModelHeader.setMessage(incomingParams.getIncoming());
		
		model.setReturnModelHeader(returnModelHeader);
		
		return model;
	}
}
