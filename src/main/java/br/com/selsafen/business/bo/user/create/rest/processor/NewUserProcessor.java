/*
 * Sends a new-user request to the server. execute posts the UserLoginDTO to /users on the current
 * root URL, using a VERY_SLOW client configuration and the platform and validateTv query
 * parameters. It returns a model tagged CREATE_USER whose payload is the server's UserLoginDTO
 * reply. The model is a field created once per instance, so every call on the same processor
 * overwrites and returns that one object.
 */
package br.com.selsafen.business.bo.user.create.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.dto.UserLoginDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class NewUserProcessor implements IRestProcessor<UserLoginDTO, ReturnModel>{

	private ReturnModel model = new ReturnModel();
	
	@Override
	public ReturnModel execute(Context context, UserLoginDTO input) throws Exception 
	{
		String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
		// Only the timing profile changes; the root URL is copied from the configuration currently
		// held by RestClientManager.
		RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
		params.put("validateTv", "true");
		RestClient<UserLoginDTO, UserLoginDTO> restClient = RestClientManager.getInstance().getRestClient(context, configuration, UserLoginDTO.class, UserLoginDTO.class);
		
		model.setCommandType(EntityEnums.CREATE_USER);
		// Exceptions from the post are not caught here and leave execute before the payload is
		// set.
		model.setPayload(restClient.post("/users", null, params, input));
		
		return model;
	}
}
