/*
 * Returns a model tagged as a profile list whose payload is Mock.getListUserProfile(10); the
 * incoming parameters are not read and no request is made.
 */
package br.com.selsafen.business.entities.userprofile.rest.processor;

import android.content.Context;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.business.base.mock.Mock;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.parameters.IncomingParameters;
import br.com.selsafen.infra.patterns.processor.IRestProcessor;

public class UserProfileListProcessor implements IRestProcessor<IncomingParameters<Void>, ReturnModel>  {

    /**
     * The same model instance is overwritten and returned by each call.
     */
    private ReturnModel model = new ReturnModel();
    @Override
    public ReturnModel execute(Context context, IncomingParameters<Void> i) throws Exception {
        model.setCommandType(EntityEnums.USER_PROFILE_LIST);
        model.setPayload(Mock.getListUserProfile(10));
        return model;
    }
}
