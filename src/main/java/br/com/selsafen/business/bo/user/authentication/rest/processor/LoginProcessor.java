/*
 * Authenticates a user by POSTing the UserDTO to /users/authentications with a platform query
 * parameter, and returns the value of post, typed as LoginDTO, in a ReturnModel tagged USER_LOGIN.
 * Unlike the processors that call getRestClient without a configuration, this one builds its
 * client from a VERY_SLOW configuration based on the manager's current root URL.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.authentication.dto.LoginDTO;
import br.com.selsafen.business.bo.user.dto.UserDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class LoginProcessor implements IRestProcessor<UserDTO, ReturnModel> 
{
	private ReturnModel model;
	
	public LoginProcessor()
	{
		this.model = new ReturnModel();
	}
	
	@Override
	public ReturnModel execute(Context context, UserDTO parameter) throws Exception 
	{
        // Only the configuration type changes; the host is the one the manager already uses.
        String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);
		
		HashMap<String, String> params = new HashMap<String, String>();		
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		
		// No request cookie is set on this client before the post.
		RestClient<UserDTO, LoginDTO> restClient = 
				RestClientManager.getInstance().getRestClient(context, configuration, UserDTO.class, LoginDTO.class);
		
		this.model.setCommandType(EntityEnums.USER_LOGIN);
		this.model.setPayload( restClient.post("/users/authentications", null, params, parameter) );
		
		return this.model;
	}

}
