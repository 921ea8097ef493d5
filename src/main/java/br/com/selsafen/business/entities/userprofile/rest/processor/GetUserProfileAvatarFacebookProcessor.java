/*
 * Downloads the Facebook profile picture for the AvatarDTO's uid as raw bytes through the public
 * Graph picture endpoint, stores them in the DTO and returns the DTO as payload of a model tagged
 * for the Facebook avatar. No session cookie is sent.
 */
package br.com.selsafen.business.entities.userprofile.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.enums.PlatformType;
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

public class GetUserProfileAvatarFacebookProcessor implements IRestProcessor<IncomingParameters<AvatarDTO>, ReturnModel>  {

    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, IncomingParameters<AvatarDTO> i) throws Exception {
        // Adds to the caller's own parameter map, so the platform entry stays in it after the
        // call.
        i.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        // Empty root URL because the GET below passes a complete absolute address.
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration("", RestConfigurationType.DEFAULT);
        //rest
        RestClient<Void, byte[]> restClient = RestClientManager.getInstance().getRestClient(context, configuration, Void.class, byte[].class);
        //set converter to ByteArray
        restClient.addMessageConverter(new ByteArrayHttpMessageConverter());

        model.setCommandType(EntityEnums.USER_PROFILE_GET_AVATAR_FACEBOOK);

        i.getIncoming().setByteArrayImage(restClient.get("http://graph.facebook.com/{0}/picture", new String[]{i.getIncoming().getUid()}, i.getUrlParams()));

        model.setPayload(i.getIncoming());
        return model;

    }
}
