/*
 * Adds a list of media to one playlist on the server. The playlist uid from the container is the
 * {0} path argument, and the container's media list is the POST body. Only the HTTP status comes
 * back, stored as the payload under MEDIA_ADD_PLAYLIST.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.business.entities.playlist.dto.ContainerMediaListVO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class MediaAddPlaylistProcessor implements IRestProcessor<ContainerMediaListVO, ReturnModel> {

	private ReturnModel model;

	public MediaAddPlaylistProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, ContainerMediaListVO containerMediaList) throws Exception {
		model.setCommandType(EntityEnums.MEDIA_ADD_PLAYLIST);
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		// Holds the positional path arguments for the {0} template used below. A null container or
		// playlist DTO throws a NullPointerException here, before any request is sent.
		String[] params = { containerMediaList.getPlaylistDTO().getUid() };

		RestClient<MediaListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, MediaListDTO.class, Void.class);
		restClient.setRequestCookie(UserTools.getUserCookie(context));

		restClient.post("/medias/playlists/{0}", params, paramsMap, containerMediaList.getMediaListDTO());

		// Model
		Object httpStatus = restClient.getHttpStatus();
		model.setPayload(httpStatus);
		return model;
	}
}
