/*
 * Fetches the media of one artist with the user's cookie attached. The artist uid is the {0} path
 * argument, and the query is the caller's url parameters plus a platform entry. The GET result is
 * stored unchanged as the payload under MEDIA_FIND_BY_ARTIST_UID.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class MediaFindByArtistUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

	private ReturnModel model;

	public MediaFindByArtistUidProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, IncomingParameters<String> params) throws Exception {
		// Writes into the caller's map rather than a copy. An existing platform value is replaced
		// by the Android smartphone name, and the entry stays in the caller's parameters after
		// execute returns.
		params.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// REST
		RestClient<String, MediaListDTO> restClient = RestClientManager.getInstance().getRestClient(context, String.class, MediaListDTO.class);
		restClient.setRequestCookie(UserTools.getUserCookie(context));

		// Model
		model.setCommandType(EntityEnums.MEDIA_FIND_BY_ARTIST_UID);
		Object list = restClient.get("/medias/artists/{0}", new String[] { params.getIncoming() }, params.getUrlParams());
		model.setPayload(list);

		return model;
	}
}
