/*
 * Fetches the paged list of shows from the REST service for the current user and puts the response
 * into a ReturnModel tagged SHOWS. The caller's URL parameters are passed through with a platform
 * entry added, and the user's cookie is attached to the request before the GET is sent.
 */
package br.com.selsafen.business.entities.show.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.show.dto.ShowListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class ShowListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

    /**
     * Created once per processor, so repeated execute calls on the same instance fill and return
     * the same ReturnModel object.
     */
    private ReturnModel model;

    public ShowListProcessor(){
        model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, IncomingParameters<Void> incoming) throws Exception {

        // Writes into the caller's own parameter map: any earlier "platform" value is replaced,
        // and the entry stays in the map after the call.
        incoming.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String userCookie = UserTools.getUserCookie(context);
        RestClient<Void, ShowListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, ShowListDTO.class);
        restClient.setRequestCookie(userCookie);
        model.setCommandType(EntityEnums.SHOWS);
        // No path arguments are given because the path has no placeholder; the URL parameters are
        // passed as the third argument.
        model.setPayload(
                restClient.get("/shows/page", null, incoming.getUrlParams())
        );

        return model;
    }
}
