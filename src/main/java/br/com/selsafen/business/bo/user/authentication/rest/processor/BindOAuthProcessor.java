/*
 * Links an OAuth token to the signed-in user with a PUT to /users/oauth that carries the session
 * cookie and a platform query parameter. execute builds a client from a VERY_SLOW configuration
 * based on the manager's current root URL, sends a fresh OAuthDTO and reports the HTTP status in a
 * ReturnModel tagged USER_BIND_OAUTH. The same ReturnModel instance is filled and returned on
 * every call, so a later call overwrites an earlier result.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

public class BindOAuthProcessor implements IRestProcessor<OAuthDTO, ReturnModel> 
{
    private ReturnModel model;

    public BindOAuthProcessor()
    {
        this.model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, OAuthDTO parameter) throws Exception
    {
        String currentUrl = RestClientManager.getInstance().getConfiguration().getRootUrl();
        // Reuses the root URL the manager already holds, so only the configuration type changes
        // and the host stays the same.
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(currentUrl, RestConfigurationType.VERY_SLOW);
        
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);

        RestClient<OAuthDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, OAuthDTO.class, Void.class);

        restClient.setRequestCookie(cookie);

        // Copies only token and type, so any other field of the caller's DTO stays out of the
        // request body.
        OAuthDTO dto = new OAuthDTO();
        dto.setToken(parameter.getToken());
        dto.setType(parameter.getType());

        restClient.put("/users/oauth", null, params, dto);

        this.model.setCommandType(EntityEnums.USER_BIND_OAUTH);
        this.model.setPayload(restClient.getHttpStatus());

        return this.model;
    }

}
