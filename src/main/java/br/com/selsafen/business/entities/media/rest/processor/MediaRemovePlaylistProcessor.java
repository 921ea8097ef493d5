/*
 * Removes media from a playlist with a DELETE that carries a PlaylistMediaListDTO body, which this
 * client is typed to send. The playlist uid fills the {0} argument, and the user's cookie and a
 * platform query entry are attached. Only the HTTP status is kept, as the payload under
 * MEDIA_REMOVE_PLAYLIST.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.playlist.dto.ContainerPlaylistMediaListVO;
import br.com.selsafen.business.entities.playlist.dto.PlaylistMediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class MediaRemovePlaylistProcessor implements IRestProcessor<ContainerPlaylistMediaListVO, ReturnModel> {

	private ReturnModel model;

	public MediaRemovePlaylistProcessor() {
		model = new ReturnModel();
	}

	@Override
	public ReturnModel execute(Context context, ContainerPlaylistMediaListVO container) throws Exception {
		HashMap<String, String> paramsMap = new HashMap<String, String>();

		paramsMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		String[] params = { container.getPlaylistDTO().getUid() };

		RestClient<PlaylistMediaListDTO, Object> restClient = RestClientManager.getInstance().getRestClient(context, PlaylistMediaListDTO.class, Object.class);

		// The command type is set before the request is sent. If delete throws, the shared model
		// already carries MEDIA_REMOVE_PLAYLIST with its previous payload, while the exception
		// propagates out of execute.
		model.setCommandType(EntityEnums.MEDIA_REMOVE_PLAYLIST);

		restClient.setRequestCookie(UserTools.getUserCookie(context));

		restClient.delete("/medias/playlists/{0}", params, paramsMap, container.getPlaylistMediaListDTO());

		// Model
		model.setPayload(restClient.getHttpStatus());
		return model;
	}
}
