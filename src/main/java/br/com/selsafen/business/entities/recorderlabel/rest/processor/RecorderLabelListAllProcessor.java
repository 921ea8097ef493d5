/*
 * Fetches all recorder labels. execute gets a RestClient from the RestClientManager singleton for
 * a RecorderLabelListDTO response, sets the command type RECORD_LABEL_LIST_ALL and stores the
 * result of GET "/labels", called with null path arguments, as the payload.
 */
package br.com.selsafen.business.entities.recorderlabel.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.entities.recorderlabel.dto.RecorderLabelListDTO;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;
import br.com.selsafen.rest.RestClient;
import br.com.selsafen.rest.RestClientManager;

public class RecorderLabelListAllProcessor implements IRestProcessor<Void, ReturnModel> {

    /**
     * Shared across calls on this instance, so each execute overwrites the previous command type
     * and payload.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(Context context, Void o) throws Exception {
        RestClient<Void, RecorderLabelListDTO> restClient = RestClientManager.getInstance().getRestClient(context, Void.class, RecorderLabelListDTO.class);
        model.setCommandType(EntityEnums.RECORD_LABEL_LIST_ALL);
        model.setPayload(restClient.get("/labels", null, null));
        return model;
    }
}
