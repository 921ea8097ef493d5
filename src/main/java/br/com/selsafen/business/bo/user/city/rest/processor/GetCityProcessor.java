/*
 * Fetches the cities for one string from the REST API for the signed-in user. It tags the query
 * with the Android smartphone platform and attaches the user's cookie. It then requests
 * "/cities/{0}" with the incoming string as the only path argument and stores the resulting
 * CityListDTO as the payload of a GET_CITIES ReturnModel.
 */
package br.com.selsafen.business.bo.user.city.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.dto.CityListDTO;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class GetCityProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

    /**
     * One model per processor instance; each execute overwrites its command type and payload and
     * returns this same object.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, final IncomingParameters<String> params) throws Exception {
        // Writes into the caller's own URL parameter map, so the platform entry stays in params
        // after the call and replaces any earlier "platform" value.
        params.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        final String cookie = UserTools.getUserCookie(context);

        final RestClientManager manager = RestClientManager.getInstance();
        final RestClient<Void, CityListDTO> restClient = manager.getRestClient(context, Void.class, CityListDTO.class);
        restClient.setRequestCookie(cookie);

        model.setCommandType(EntityEnums.GET_CITIES);
        model.setPayload(restClient.get("/cities/{0}", new String[] {params.getIncoming()}, params.getUrlParams()));
        return model;
    }
}
