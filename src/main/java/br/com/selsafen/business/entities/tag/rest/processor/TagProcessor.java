/*
 * Posts a tag DTO to the /tags endpoint with the platform as a parameter. The TagDTO returned by
 * the server becomes the payload of a ReturnModel tagged TAG. No cookie is set on this request.
 */
package br.com.selsafen.business.entities.tag.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.bo.user.enums.PlatformType;
import br.com.selsafen.business.entities.tag.dto.TagDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

import java.util.HashMap;

public class TagProcessor implements IRestProcessor<TagDTO, ReturnModel> {

    private ReturnModel model;

    public TagProcessor(){
        model = new ReturnModel();
    }

    @Override
    public ReturnModel execute(Context context, TagDTO incoming) throws Exception {
        // A new map is built on each call, so nothing is written into the caller's data.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("platform", PlatformType.ANDROID_SMARTPHONE.name());

        RestClient<TagDTO, TagDTO> restClient = RestClientManager.getInstance().getRestClient(context, TagDTO.class, TagDTO.class);
        model.setCommandType(EntityEnums.TAG);
        TagDTO tag = restClient.post("/tags", null, params, incoming);
        // Keeps the client-side uid when one was sent, replacing the uid in the response, so the
        // local and returned tag share an identifier.
        if(incoming.getUid() != null) tag.setUid(incoming.getUid());
        model.setPayload(tag);
        return model;
    }
}
