/*
 * Uploads a user's avatar as a multipart form with a PUT to the profile image path for the DTO's
 * uid. The request uses the root URL of the shared rest client manager with the very-slow
 * configuration, the platform query parameter and the user's session cookie. The response body is
 * discarded, so the returned model carries the same AvatarDTO it was given, tagged as an avatar
 * edit.
 */
package br.com.selsafen.business.entities.userprofile.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.userprofile.dto.AvatarDTO;
import br.com.selsafen.business.entities.userprofile.rest.form.UploadAvatarMultiValueMap;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;
import br.com.selsafen.rest.configuration.RestClientConfiguration;
import br.com.selsafen.rest.enums.RestConfigurationType;
import br.com.selsafen.rest.factory.RestConfigurationFactory;

import java.util.HashMap;

import org.springframework.http.MediaType;
import org.springframework.http.converter.FormHttpMessageConverter;

public class EditUserProfileAvatarProcessor implements IRestProcessor<AvatarDTO, ReturnModel> {

    /**
     * Form part names the server receives: the image bytes go under one and a fixed file name
     * under the other.
     */
    private final String UPLOADED_FILE = "uploadedFile";
    private final String FILE_NAME = "filename";

    @Override
    public ReturnModel execute(final Context context, final AvatarDTO i) throws Exception {
        String urlUpload = RestClientManager.getInstance().getConfiguration().getRootUrl();
        RestClientConfiguration configuration = RestConfigurationFactory.getRestClientConfiguration(urlUpload, RestConfigurationType.VERY_SLOW);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        //add uploaded file
        UploadAvatarMultiValueMap formDataMap = new UploadAvatarMultiValueMap();
        formDataMap.add(UPLOADED_FILE, i.getByteArrayImage());
        formDataMap.add(FILE_NAME, "avatar.png");

        String cookie = UserTools.getUserCookie(context);
        //rest
        RestClient<UploadAvatarMultiValueMap, Void> restClient = RestClientManager.getInstance().getRestClient(context, configuration, UploadAvatarMultiValueMap.class, Void.class);

        //content type
        restClient.setMediaType(MediaType.MULTIPART_FORM_DATA);
        // Needed to serialize the multi-value map as multipart form data for the media type set
        // just above.
        restClient.addMessageConverter(new FormHttpMessageConverter());

        //cookie
        restClient.setRequestCookie(cookie);

        ReturnModel model = new ReturnModel();
        model.setCommandType(EntityEnums.USER_PROFILE_EDIT_AVATAR);

        // {0} is replaced by the uid from the array; for example uid abc gives
        // /userProfiles/abc/image.
        restClient.put("/userProfiles/{0}/image", new String[]{i.getUid()}, params, formDataMap);
        model.setPayload(i);

        return model;
    }
}
