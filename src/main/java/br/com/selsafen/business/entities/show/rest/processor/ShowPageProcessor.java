/*
 * Fetches the page for one show, identified by the incoming String, and returns it as a
 * ShowPageDTO payload in a ReturnModel tagged SHOW_PAGE. It follows the same steps as the list
 * processor: it adds the platform parameter, attaches the user cookie and issues a GET.
 */
package br.com.selsafen.business.entities.show.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.show.dto.ShowPageDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class ShowPageProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

    private ReturnModel model;

    public ShowPageProcessor(){
        model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, IncomingParameters<String> incoming) throws Exception {

        // Writes into the caller's map, overwriting any earlier platform value, and the entry
        // remains there afterwards.
        incoming.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        String userCookie = UserTools.getUserCookie(context);
        RestClient<Void, ShowPageDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, ShowPageDTO.class);
        restClient.setRequestCookie(userCookie);
        model.setCommandType(EntityEnums.SHOW_PAGE);
        // The single-element array carries the incoming show identifier for the {0} slot in the
        // path; the URL parameters are passed alongside it.
        model.setPayload(
                restClient.get("/shows/{0}/page", new String[]{incoming.getIncoming()}, incoming.getUrlParams())
        );

        return model;
    }
}
