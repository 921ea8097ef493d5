/*
 * Builds the GET request for release highlights. It needs no argument: pageType is fixed to HOME
 * and platform to ANDROID_SMARTPHONE, and the user's cookie is attached. The HighlightListDTO
 * returned from /highlights/release is stored on a model tagged HIGHLIGHTS_RELEASE.
 */
package br.com.selsafen.business.entities.highlights.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.highlights.dto.HighlightListDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class HighlightsReleaseListProcessor implements IRestProcessor<Void, ReturnModel> {

    private ReturnModel model;

    public HighlightsReleaseListProcessor() {
        // One model per processor instance; the release repository builds a new processor for each
        // fetch.
        model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, Void param) throws Exception {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
        // The Void param is not read, so every call sends the same query.
        queryMap.put("pageType", HighlightPageType.HOME.name());
        String cookie = UserTools.getUserCookie(context);
        RestClient<Void, HighlightListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, HighlightListDTO.class);
        restClient.setRequestCookie(cookie);
        model.setCommandType(EntityEnums.HIGHLIGHTS_RELEASE);
        model.setPayload(restClient.get("/highlights/release", null, queryMap));
        return model;
    }

}
