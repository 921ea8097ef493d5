/*
 * Asks the server whether a user exists by posting the UserDTO to /users/exists with the platform
 * parameter. It uses a client obtained without an explicit configuration. The reply body is
 * discarded, and the returned model, tagged USER_EXIST, carries the client's HTTP status as its
 * payload.
 */
package br.com.selsafen.business.bo.user.exists.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class PostUserExistProcessor implements IRestProcessor<UserDTO, ReturnModel>{
	
	private ReturnModel model = new ReturnModel();

	@Override
	public ReturnModel execute(Context context, UserDTO input) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		RestClient<UserDTO, Object> restClient = RestClientManager.getInstance().getRestClient(context, UserDTO.class, Object.class);
		model.setCommandType(EntityEnums.USER_EXIST);
		restClient.post("/users/exists", null, params, input);
		// The status is read only after post returns, so it belongs to this request.
		model.setPayload(restClient.getHttpStatus());
		return model;
	}
}
