/*
 * Fetches one recorder label from the REST service. execute gets a client from the
 * RestClientManager singleton, typed for no request body and a RecorderLabelDTO response, tags the
 * model with RECORD_LABEL_FIND_BY_UID and stores the GET result as the payload.
 */
package br.com.selsafen.business.entities.recorderlabel.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.recorderlabel.dto.RecorderLabelDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class RecorderLabelFindByUidProcessor implements IRestProcessor<String, ReturnModel> {

    /**
     * Held as a field, so repeated execute calls on one instance reuse and overwrite the same
     * ReturnModel.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(Context context, String uid) throws Exception {
        RestClient<Void, RecorderLabelDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, RecorderLabelDTO.class);
        model.setCommandType(EntityEnums.RECORD_LABEL_FIND_BY_UID);
        model.setPayload(restClient.get("/labels/{0}", new String[]{uid}, null));
        return model;
    }
}
