/*
 * Removes one media from the user's offline set with a cookie-authenticated DELETE on a path built
 * from the media uid. It sends no body and returns a map payload rather than a bare status. The
 * map holds the HTTP status, the media uid and the Android Context, under MEDIA_REMOVE_OFFLINE.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class MediaRemoveOfflineProcessor implements IRestProcessor<MediaDTO, ReturnModel> {

	private ReturnModel model;

	public MediaRemoveOfflineProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, MediaDTO media) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		String cookie = UserTools.getUserCookie(context);

		// REST
		RestClient<Void, Void> rest = RestClientManager.getInstance().getRestClient(context, Void.class, Void.class);
		rest.setRequestCookie(cookie);
		rest.delete("/medias/{0}/offline", new String[] { media.getUid() }, params, null);

		// Model
		model.setCommandType(EntityEnums.MEDIA_REMOVE_OFFLINE);

		// Keys are the fixed strings "httpStatus", "uid" and "context". Whoever reads this payload
		// must cast it to a map and look up these exact names. The uid is read from the DTO twice:
		// once for the path and once here.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("httpStatus", rest.getHttpStatus());
		map.put("uid", media.getUid());
		map.put("context", context);

		model.setPayload(map);

		return model;
	}
}
