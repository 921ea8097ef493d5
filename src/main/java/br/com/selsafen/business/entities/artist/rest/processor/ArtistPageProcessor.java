/*
 * Fetches an artist page over REST with the current user's cookie, and returns it in a ReturnModel
 * tagged ARTIST_PAGE.
 */
package br.com.selsafen.business.entities.artist.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.artist.dto.ArtistPageDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class ArtistPageProcessor implements IRestProcessor<String, ReturnModel> {

	/**
	 * Reused across calls, so each execute overwrites the payload of the same object.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, String i) throws Exception {

		HashMap<String, String> params = new HashMap<String, String>();
		// The platform name is sent with every request from this processor.
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
			
		String cookie = UserTools.getUserCookie(context);

		RestClient<Void,ArtistPageDTO> restClient = 
				RestClientManager.getInstance().getRestClient(context, Void.class, ArtistPageDTO.class);

		// Set before get, so the request carries the user's cookie.
		restClient.setRequestCookie(cookie);
		
		model.setCommandType(EntityEnums.ARTIST_PAGE);
		// i is passed as the single path argument for the {0} placeholder. If get throws, the
		// exception leaves execute and the model is not returned.
		model.setPayload(restClient.get("/artists/{0}/page", new String[]{i}, params));
		
		return model;
	}

}
