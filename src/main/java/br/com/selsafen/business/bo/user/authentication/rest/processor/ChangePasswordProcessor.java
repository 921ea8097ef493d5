/*
 * Changes a user's password with a cookie-authenticated PUT to /users/{0}/passwords, paired with a
 * one-element array holding the DTO's user profile id. The whole UserDTO is sent as the body, and
 * the HTTP status is returned in a ReturnModel tagged USER_CHANGE_PASSWORD.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class ChangePasswordProcessor implements IRestProcessor<UserDTO, ReturnModel> 
{
	private ReturnModel model;
	
    public ChangePasswordProcessor()
    {
    	this.model = new ReturnModel();
    }

	@Override
	public ReturnModel execute(Context context, UserDTO parameter) throws Exception 
	{					
		HashMap<String, String> params = new HashMap<String, String>();		
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		String cookie = UserTools.getUserCookie(context);
		
		RestClient<UserDTO, Void> restClient = 
				RestClientManager.getInstance().getRestClient(context, UserDTO.class, Void.class);		
		
		restClient.setRequestCookie(cookie);
		
		// The command type is set before the request, so if put throws, the shared model already
		// carries this type but keeps its previous payload.
		this.model.setCommandType(EntityEnums.USER_CHANGE_PASSWORD);		
		restClient.put("/users/{0}/passwords", new String[] {parameter.getUserProfileId()}, params, parameter);
		this.model.setPayload( restClient.getHttpStatus() );
		
		return this.model;
	}

}
