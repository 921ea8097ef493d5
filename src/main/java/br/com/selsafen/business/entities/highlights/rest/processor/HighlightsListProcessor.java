/*
 * Builds the GET request for one page's highlights. execute checks the page type and sends
 * platform ANDROID_SMARTPHONE and pageType as query values, with the user's cookie, to
 * /highlights. It stores the HighlightHomeDTO response on a model tagged HIGHLIGHTS.
 */
package br.com.selsafen.business.entities.highlights.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.highlights.dto.HighlightHomeDTO;
import br.com.selsafen.business.entities.highlights.enums.HighlightPageType;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.infra.util.Validator;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class HighlightsListProcessor implements IRestProcessor<HighlightPageType, ReturnModel> {

    private ReturnModel model;

    public HighlightsListProcessor() {
        // The model is made once per processor, so repeated execute calls on the same instance
        // return and overwrite one object.
        model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, HighlightPageType param) throws Exception {
        // Checked before the query is built, since param.name() is read next.
        Validator.notNull(param, "HighlightPageType");
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("platform", PlatformType.ANDROID_SMARTPHONE.name());
        queryMap.put("pageType", param.name());
        String cookie = UserTools.getUserCookie(context);
        RestClient<Void, HighlightHomeDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, HighlightHomeDTO.class);
        restClient.setRequestCookie(cookie);
        model.setCommandType(EntityEnums.HIGHLIGHTS);
        model.setPayload(restClient.get("/highlights", null, queryMap));
        return model;
    }

}
