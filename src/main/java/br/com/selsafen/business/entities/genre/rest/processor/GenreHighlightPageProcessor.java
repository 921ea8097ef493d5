/*
 * Fetches the page of a single genre from the REST API. It sends a GET to /genres/{0}/page with a
 * fixed platform query parameter and the cookie from UserTools. It then wraps the response, read
 * as a GenreRelatedExplorerDTO, in a ReturnModel tagged GENRE_HIGHLIGHT_PAGE.
 */
package br.com.selsafen.business.entities.genre.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedExplorerDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class GenreHighlightPageProcessor implements IRestProcessor<String, ReturnModel> {

	@Override
	public ReturnModel execute(Context context, String genreUid) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// The platform sent is always the name of ANDROID_SMARTPHONE.
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name()); 

		String cookie = UserTools.getUserCookie(context);

		// The second class argument sets the type the response body is read into.
		RestClient<Void, GenreRelatedExplorerDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, GenreRelatedExplorerDTO.class);
		restClient.setRequestCookie(cookie);

		ReturnModel rm = new ReturnModel();
        rm.setCommandType(EntityEnums.GENRE_HIGHLIGHT_PAGE);

		// The one-element array holds the genreUid that goes into the {0} placeholder of the path.
		rm.setPayload(restClient.get("/genres/{0}/page", new String[] {genreUid}, params));
		return rm;
	}
}
