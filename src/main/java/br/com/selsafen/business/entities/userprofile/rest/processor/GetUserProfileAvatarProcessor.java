/*
 * Fetches avatar bytes from the image path stored in the AvatarDTO, sending the user's session
 * cookie, writes them into that DTO and returns it as payload of a model tagged as an avatar
 * fetch.
 */
package br.com.selsafen.business.entities.userprofile.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;

public class GetUserProfileAvatarProcessor implements IRestProcessor<IncomingParameters<AvatarDTO>, ReturnModel>  {

    /**
     * Shared across calls on this instance; each execute overwrites and returns it.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, IncomingParameters<AvatarDTO> i) throws Exception {

        String cookie = UserTools.getUserCookie(context);
        // The image path itself is the root URL, so the GET below uses an empty relative path and
        // no URL variables.
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(i.getIncoming().getImagePath(), RestConfigurationType.DEFAULT);
        //rest
        RestClient<Void, byte[]> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, byte[].class);
        //cookie
        restClient.setRequestCookie(cookie);
        //set converter to ByteArray
        restClient.addMessageConverter(new ByteArrayHttpMessageConverter());

        model.setCommandType(EntityEnums.USER_PROFILE_GET_AVATAR);

        i.getIncoming().setByteArrayImage(restClient.get("", null, i.getUrlParams()));

        model.setPayload(i.getIncoming());
        return model;

    }
}
