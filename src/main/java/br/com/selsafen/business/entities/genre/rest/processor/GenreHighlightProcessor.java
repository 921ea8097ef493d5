/*
 * Fetches the genre highlights page from the REST API with a GET to /genres/page. The request
 * carries a fixed platform query parameter and the cookie from UserTools. The response, read as a
 * GenreDTO, is wrapped in a ReturnModel tagged GENRE_HIGHLIGHTS.
 */
package br.com.selsafen.business.entities.genre.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.genre.dto.GenreDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class GenreHighlightProcessor implements IRestProcessor<Void, ReturnModel> {

	@Override
	public ReturnModel execute(Context context, Void genre) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name()); 

		String cookie = UserTools.getUserCookie(context);

		// The response is read as a GenreDTO.
		RestClient<Void, GenreDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, GenreDTO.class);
		restClient.setRequestCookie(cookie);

		ReturnModel rm = new ReturnModel();
        rm.setCommandType(EntityEnums.GENRE_HIGHLIGHTS);
		// The path has no placeholders, so no path values are passed, only the query map.
		rm.setPayload(restClient.get("/genres/page", null, params));
		return rm;
	}
}
