/*
 * Removes the OAuth link of the signed-in user with a cookie-authenticated DELETE to /users/oauth,
 * sending no request body. The caller's IncomingParameters supplies the query parameters, and the
 * HTTP status is returned in a ReturnModel tagged USER_UNBIND_OAUTH.
 */
package br.com.selsafen.business.bo.user.authentication.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.OAuthDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class UnbindOAuthProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> 
{
    private ReturnModel model;

    public UnbindOAuthProcessor()
    {
        this.model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, IncomingParameters<Void> parameter) throws Exception
    {
        // Writes into the caller's own map, so the platform entry is still there after the call.
        // getUrlParams must not return null, or this line throws.
        parameter.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);

        RestClient<OAuthDTO, Void> restClient = RestClientManager.getInstance().getRestClient(context, OAuthDTO.class, Void.class);

        restClient.setRequestCookie(cookie);
        restClient.delete("/users/oauth", null, parameter.getUrlParams(), null);

        this.model.setCommandType(EntityEnums.USER_UNBIND_OAUTH);
        this.model.setPayload(restClient.getHttpStatus());

        return this.model;
    }

}
