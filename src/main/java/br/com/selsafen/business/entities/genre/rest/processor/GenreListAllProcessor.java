/*
 * Lists genres from the REST API with a GET to /genres. The caller's IncomingParameters supplies
 * the query map, and the processor adds a platform entry to it. The request carries the cookie
 * from UserTools, and the GenreRelatedListDTO response is wrapped in a ReturnModel tagged
 * GENRE_LIST_ALL.
 */
package br.com.selsafen.business.entities.genre.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.genre.dto.GenreRelatedListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class GenreListAllProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

	@Override
	public ReturnModel execute(Context context, IncomingParameters<Void> parameters) throws Exception {
		// This writes into the caller's own map, so parameters and its URL map must be non-null.
		// An existing "platform" entry is replaced.
		parameters.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name()); 

		String cookie = UserTools.getUserCookie(context);

		RestClient<Void, GenreRelatedListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, GenreRelatedListDTO.class);
		restClient.setRequestCookie(cookie);

		ReturnModel rm = new ReturnModel();
        rm.setCommandType(EntityEnums.GENRE_LIST_ALL);
		// Any other entries the caller placed in the map are sent as query parameters along with
		// platform.
		rm.setPayload(restClient.get("/genres", null, parameters.getUrlParams()));
		return rm;
	}
}
