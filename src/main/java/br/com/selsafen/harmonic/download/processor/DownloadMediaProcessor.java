/*
 * Posts a media download request to the server and returns the reply wrapped in a ReturnModel
 * tagged DOWNLOAD_MEDIA. The rest client sends the user's cookie and a platform header with each
 * call.
 */
package br.com.selsafen.harmonic.download.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.harmonic.download.dto.DownloadMediaDTO;
import br.com.selsafen.harmonic.download.dto.RequestMediaDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

/**
 * Requests a media download on server side.
 */
public class DownloadMediaProcessor implements IRestProcessor<RequestMediaDTO, ReturnModel> {

	/**
	 * One ReturnModel per processor instance, reused by every execute call, so a later call
	 * overwrites the payload of an earlier result.
	 */
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, RequestMediaDTO dto) throws Exception {

		RestClient<RequestMediaDTO, DownloadMediaDTO> restClient = RestClientManager.getInstance()
				.getRestClient(context, RequestMediaDTO.class, DownloadMediaDTO.class);

		HashMap<String, String> headers = new HashMap<String, String>();
		// The platform header carries the enum constant name ANDROID_SMARTPHONE.
		headers.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

		restClient.setRequestCookie(UserTools.getUserCookie(context));

		model.setCommandType(EntityEnums.DOWNLOAD_MEDIA);
		// Any exception from the post propagates to the caller, and the model is returned only on
		// success.
		model.setPayload(restClient.post("/mediasDownloads", null, headers, dto));

		return model;
	}
}
