/*
 * Sends the edited UserProfileDTO with a PUT to the current user's profile path, carrying the
 * platform parameter and session cookie, and returns a model whose payload is the DTO the server
 * sends back, tagged as a profile edit.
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

public class EditUserProfileProcessor implements IRestProcessor<UserProfileDTO, ReturnModel> {

    /**
     * One model per processor instance: every execute call on the same object overwrites and
     * returns this instance.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, UserProfileDTO i) throws Exception {
        //create params
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String cookie = UserTools.getUserCookie(context);
        //rest
        RestClient<UserProfileDTO, UserProfileDTO> restClient = RestClientManager.getInstance().getRestClient(context, UserProfileDTO.class, UserProfileDTO.class);
        //cookie
        restClient.setRequestCookie(cookie);

        model.setCommandType(EntityEnums.USER_PROFILE_EDIT_PROFILE);
        // If the PUT throws, the exception leaves execute and the model keeps its earlier payload.
        model.setPayload(restClient.put("/userProfiles/@self", new String[]{i.getUid()}, params, i));
        return model;
    }
}
