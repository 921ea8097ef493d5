/*
 * Ends the current session by POSTing to /users/authentications/logout with the stored user cookie
 * and a platform query parameter, then returns the HTTP status in a ReturnModel tagged
 * USER_LOGOUT.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class LogoutProcessor implements IRestProcessor<Void, ReturnModel> 
{
	private ReturnModel model;
	
    public LogoutProcessor()
    {
    	this.model = new ReturnModel();
    }

	@Override
	public ReturnModel execute(Context context, Void parameter) throws Exception 
	{					
		HashMap<String, String> params = new HashMap<String, String>();		
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		String cookie = UserTools.getUserCookie(context);
		
		RestClient<Void, Void> restClient = 
				RestClientManager.getInstance().getRestClient(context, Void.class, Void.class);
		
		restClient.setRequestCookie(cookie);
		
		this.model.setCommandType(EntityEnums.USER_LOGOUT);
		// parameter is typed Void, so it can only be null and no body is sent. The status is read
		// only after post returns, so if post throws, the model keeps its previous payload.
		restClient.post("/users/authentications/logout", null, params, parameter);
		this.model.setPayload( restClient.getHttpStatus() );
		
		return this.model;
	}

}
