/*
 * Loads the user's offline media with a cookie-authenticated GET to the offline-media path. The
 * query is the caller's url parameters plus a platform entry, and the GET result is stored
 * unchanged as the payload. The command type set is DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS, not a
 * MEDIA_ value, and that is what consumers of this ReturnModel see.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.user.UserTools;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class MediaListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

    private ReturnModel model;

    public MediaListProcessor() {
        model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, IncomingParameters<Void> params) throws Exception {
        //params
        params.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        //REST
        RestClient<Void, MediaListDTO> rest = RestClientManager.getInstance().getRestClient(context, Void.class, MediaListDTO.class);
        rest.setRequestCookie(UserTools.getUserCookie(context));

        //Load list
        model.setCommandType(EntityEnums.DOWNLOAD_MEDIA_GET_OFFLINE_MEDIAS);
        // Passes null path arguments because this path has no placeholder. The add-offline
        // processor POSTs to this same path; here it is read with GET.
        model.setPayload(rest.get("/medias/offline", null, params.getUrlParams()));

        return this.model;
    }
}
