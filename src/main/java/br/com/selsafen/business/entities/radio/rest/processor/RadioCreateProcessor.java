/*
 * Performs the remote call for radio creation. It builds a parameter map from the request DTO and
 * attaches the user's session cookie. It then issues a GET on "/radios" through a RestClient typed
 * for a RadioCreateResponseDTO response and returns that response inside a ReturnModel tagged
 * RADIO_CREATE.
 */
package br.com.selsafen.business.entities.radio.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.radio.dto.RadioCreateRequestDTO;
import br.com.selsafen.business.entities.radio.dto.RadioCreateResponseDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class RadioCreateProcessor
    implements IRestProcessor<IncomingParameters<RadioCreateRequestDTO>, ReturnModel> {

    /**
     * Created once per processor and reused, so repeated execute calls overwrite and return the
     * same instance.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(Context context, IncomingParameters<RadioCreateRequestDTO> parameters)
        throws Exception
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
        // getIncoming() and getRadioType() must not return null, since both are dereferenced while
        // the map is built.
        params.put("uid", parameters.getIncoming().getUid());
        params.put("radioType", parameters.getIncoming().getRadioType().name());
        String cookie = UserTools.getUserCookie(context);

        RestClient<Void, RadioCreateResponseDTO> restClient =
            RestClientManager.getInstance().getRestClient(
                context, Void.class, RadioCreateResponseDTO.class);
        restClient.setRequestCookie(cookie);
        model.setCommandType(EntityEnums.RADIO_CREATE);
        model.setPayload(restClient
        		.get("/radios", null, params));

        return model;
    }

}
