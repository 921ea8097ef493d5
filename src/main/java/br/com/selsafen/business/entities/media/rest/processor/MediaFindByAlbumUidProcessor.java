/*
 * Fetches the media of one album with a GET on the album path. The album uid from the incoming
 * parameters is the {0} argument, and the GET result is stored unchanged as the payload under
 * MEDIA_FIND_BY_ALBUM_UID.
 */
package br.com.selsafen.business.entities.media.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.media.dto.MediaListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class MediaFindByAlbumUidProcessor implements IRestProcessor<IncomingParameters<String>, ReturnModel> {

    private ReturnModel model;

    public MediaFindByAlbumUidProcessor() {
        model = new ReturnModel();
    }

    /**
     * The platform entry is written into the caller's own url-parameter map, not a copy. So the
     * caller's IncomingParameters is changed by this call, and a platform key already there is
     * replaced.
     */
    @Override
    public ReturnModel execute(Context context, IncomingParameters<String> params) throws Exception {
        //params
        params.getUrlParams().put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        //REST
        RestClient<Void, MediaListDTO> rest = RestClientManager.getInstance().getRestClient(context, Void.class, MediaListDTO.class);

        //Model
        model.setCommandType(EntityEnums.MEDIA_FIND_BY_ALBUM_UID);
        model.setPayload(rest.get("/medias/albums/{0}", new String[]{params.getIncoming()}, params.getUrlParams()));

        return this.model;
    }
}
