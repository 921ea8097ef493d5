/*
 * Answers the list request with Mock data: execute marks a ReturnModel with USER_USE_HISTORY_LIST
 * and fills its payload from Mock.getListUserUseHistory(10).
 */
package br.com.selsafen.business.entities.userusehistory.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class UserUseHistoryListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel> {

    /**
     * Shared by every execute call on this instance, so a second call overwrites the command type
     * and payload of the model the first call returned.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, IncomingParameters<Void> i) throws Exception{
        model.setCommandType(EntityEnums.USER_USE_HISTORY_LIST);
        model.setPayload(Mock.getListUserUseHistory(10));
        return model;
    }
}
