/*
 * Starts password recovery by POSTing the whole UserDTO to /users/passwords/recovery with a
 * platform query parameter and no session cookie. The HTTP status becomes the payload of a
 * ReturnModel tagged USER_RECOVERY_PASSWORD, and the same model object is refilled on every
 * execute.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class RecoveryPasswordProcessor implements IRestProcessor<UserDTO, ReturnModel> 
{
	private ReturnModel model;
	
    public RecoveryPasswordProcessor()
    {
    	this.model = new ReturnModel();
    }

	@Override
	public ReturnModel execute(Context context, UserDTO parameter) throws Exception 
	{					
		HashMap<String, String> params = new HashMap<String, String>();		
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		RestClient<UserDTO, Void> restClient = 
				RestClientManager.getInstance().getRestClient(context, UserDTO.class, Void.class);
		
		this.model.setCommandType(EntityEnums.USER_RECOVERY_PASSWORD);
		// The response type is Void, so only the status from getHttpStatus is kept.
		restClient.post("/users/passwords/recovery", null, params, parameter);
		this.model.setPayload( restClient.getHttpStatus() );
		
		return this.model;
	}

}
