/*
 * Signs a user in with an OAuth token by POSTing the caller's OAuthDTO unchanged to /users/oauth
 * with a platform query parameter. No cookie is attached to this request. The client is typed to
 * read a LoginDTO, and whatever post returns becomes the payload of a ReturnModel tagged
 * USER_LOGIN_OAUTH.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.authentication.dto.LoginDTO;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class LoginOAuthProcessor implements IRestProcessor<OAuthDTO, ReturnModel> 
{
	/**
	 * Created once per processor and refilled by each call to execute.
	 */
	private ReturnModel model;
	
	public LoginOAuthProcessor()
	{
		this.model = new ReturnModel();
	}
	
	@Override
	public ReturnModel execute(Context context, OAuthDTO parameter) throws Exception 
	{
		HashMap<String, String> params = new HashMap<String, String>();		
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		RestClient<OAuthDTO, LoginDTO> restClient = 
				RestClientManager.getInstance().getRestClient(context, OAuthDTO.class, LoginDTO.class);
		
		this.model.setCommandType(EntityEnums.USER_LOGIN_OAUTH);
		this.model.setPayload( restClient.post("/users/oauth", null, params, parameter) );
		
		return this.model;
	}

}
