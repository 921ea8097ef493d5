/*
 * Turns the outcome of a consume-create request into a ReturnModel: success passes the model
 * through unchanged, and fail builds a new one holding the exception, tagged USER_CONSUME_CREATE.
 */
package br.com.selsafen.business.entities.userconsumehistory.rest.handler;

import br.com.selsafen.business.base.enums.EntityEnums;
import br.com.selsafen.infra.model.ReturnModel;
import br.com.selsafen.infra.patterns.processor.IRestHandler;

public class UserConsumeCreateHandler implements IRestHandler<ReturnModel> {

    @Override
    public ReturnModel success(ReturnModel returnModel) {
        return returnModel;
    }

    @Override
    public ReturnModel fail(Exception e, Object incoming) {
        ReturnModel model = new ReturnModel();
        model.setException(e);
        model.setCommandType(EntityEnums.USER_CONSUME_CREATE);
        return model;
    }
}
