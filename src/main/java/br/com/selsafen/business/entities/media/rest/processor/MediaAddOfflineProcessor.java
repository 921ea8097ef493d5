/*
 * Posts a media list to the offline-media endpoint with the user's cookie and a fixed platform
 * query entry, and returns the HTTP status as the ReturnModel payload. The response body is typed
 * Void, so the status is the only result kept.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class MediaAddOfflineProcessor implements IRestProcessor<MediaListDTO, ReturnModel> {

	/**
	 * The constructor creates one ReturnModel, and every execute call overwrites and returns that
	 * same object. A caller still holding an earlier result sees it change on the next call.
	 */
	private ReturnModel model;

	public MediaAddOfflineProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, MediaListDTO mediaList) throws Exception {
		model.setCommandType(EntityEnums.MEDIA_ADD_OFFLINE);

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		String cookie = UserTools.getUserCookie(context);

		// REST
		RestClient<MediaListDTO, Void> rest = RestClientManager.getInstance().getRestClient(context, MediaListDTO.class, Void.class);
		rest.setRequestCookie(cookie);
		rest.post("/medias/offline", null, params, mediaList);

		// Model
		Object httpStatus = rest.getHttpStatus();
		model.setPayload(httpStatus);
		return model;
	}
}
