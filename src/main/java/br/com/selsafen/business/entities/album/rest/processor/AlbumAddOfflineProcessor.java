/*
 * Sends the caller's album list to the server to be marked offline and reports the outcome.
 * execute builds a VERY_SLOW configuration on the current root URL and adds the platform parameter
 * and the user's cookie. It then posts the list to /albums/offline. The HTTP status becomes the
 * payload, which AlbumAddOfflineHandler later casts and checks. A header records the status name
 * and the server message.
 */
package br.com.selsafen.business.entities.album.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.album.dto.AlbumListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.model.ReturnModelHeader;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

/**
 * Processador para adicao de lista de albums como offline
 * 
 * 
 */
public class AlbumAddOfflineProcessor implements IRestProcessor<IncomingParameters<AlbumListDTO>, ReturnModel> {

	/**
	 * This model is created once per processor and is overwritten by each execute call, so
	 * successive calls on one instance return the same object.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, IncomingParameters<AlbumListDTO> i) throws Exception {
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);

		model.setCommandType(EntityEnums.ALBUM_ADD_OFFLINE);

		// This writes into the caller's own parameter map, and that map is then passed to the post
		// below.
		i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		String cookie = UserTools.getUserCookie(context);

		// The request body type is AlbumListDTO and the response type is Void, so only the status
		// and the message are read back.
		RestClient<AlbumListDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, AlbumListDTO.class, Void.class);
		restClient.setRequestCookie(cookie);
		
		restClient.post("/albums/offline", null, i.getUrlParams(), i.getIncoming());

		model.setPayload(restClient.getHttpStatus());
		ReturnModelHeader returnModelHeader = new ReturnModelHeader();
		// If getHttpStatus returns null, name() throws a NullPointerException out of execute.
		returnModelHeader.setHttpStatus(restClient.getHttpStatus().name());
		returnModelHeader.setMessage(restClient.getMessageModel());
		model.setReturnModelHeader(returnModelHeader);

		return model;
	}

}
