/*
 * Fetches the current user's profile with a GET to the self profile path, sending the platform
 * parameter and session cookie, and returns a model tagged as a profile fetch whose payload is the
 * UserProfileDTO the server returns.
 */
package br.com.selsafen.business.entities.userprofile.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.UserProfileDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class GetUserProfileProcessor implements IRestProcessor<Void, ReturnModel> {

    /**
     * Reused by every execute call on this instance.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, Void i) throws Exception {
        //create params
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);

        //rest
        RestClient<Void, UserProfileDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, UserProfileDTO.class);
        //cookie
        restClient.setRequestCookie(cookie);


        model.setCommandType(EntityEnums.USER_PROFILE_GET_PROFILE);
        // Null URL variables since the path has no placeholder.
        model.setPayload(restClient.get("/userProfiles/@self", null, params));

        return model;
    }
}
