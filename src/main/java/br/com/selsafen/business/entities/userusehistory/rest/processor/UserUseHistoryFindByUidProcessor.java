/*
 * Answers the find-by-uid request with Mock data: execute tags a ReturnModel with
 * USER_USE_HISTORY_FIND_BY_UID and fills its payload from Mock.getUserUseHistory(1).
 */
package br.com.selsafen.business.entities.userusehistory.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class UserUseHistoryFindByUidProcessor implements IRestProcessor<String, ReturnModel> {

    /**
     * One ReturnModel per processor instance; every execute call overwrites and returns this same
     * object.
     */
    private ReturnModel model = new ReturnModel();

    @Override
    public ReturnModel execute(final Context context, final String uid) throws Exception{
        model.setCommandType(EntityEnums.USER_USE_HISTORY_FIND_BY_UID);
        model.setPayload(Mock.getUserUseHistory(1));
        return model;
    }
}
