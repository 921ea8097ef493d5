/*
 * Returns a model tagged as a find-by-name result whose payload is Mock.getUserProfile(1); the
 * name passed in is not read and no request is made.
 */
package br.com.selsafen.business.entities.userprofile.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class UserProfileFindByNameProcessor implements IRestProcessor<String, ReturnModel> {

    /**
     * Reused by each call on this instance.
     */
    private ReturnModel model = new ReturnModel();
    @Override
    public ReturnModel execute(Context context, String i) throws Exception {
        model.setCommandType(EntityEnums.USER_PROFILE_FIND_BY_NAME);
        model.setPayload(Mock.getUserProfile(1));
        return model;
    }
}
